package quaralia.controller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import quaralia.model.ArchiefContainer;
import quaralia.model.ArchiefSong;

/**
 * Lets the user rewrite the air date of every archive song in a chosen episode.
 */
public class RepairController {

	//Constructor
	private final MainController MAIN_CONTROLLER;
	public RepairController(MainController main) {
		this.MAIN_CONTROLLER = main;
	}
	
	//Methods
	public void repairDate(){
		
		//Get List of Aflevering
		List<ArchiefSong> aSongs = MAIN_CONTROLLER.getModel_ArchiefContainer().getArchiefLijst();
		SortedSet<Integer> aflSet = new TreeSet<Integer>();
		
		for(ArchiefSong a: aSongs){
			aflSet.add(a.getAflNr());
		}
		
		//get the aflNr that has to be fixed
		int aflNr = 0;
		try {
			// As in printEpisode, an empty archive gives an empty list, and the null from the
			// dialog is caught through the unboxing NPE.
			aflNr = (Integer) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
					"Kies aflevering waarvan de datum moet worden gerepareerd.",
					"Repareer Aflevering Datum", JOptionPane.PLAIN_MESSAGE, null, aflSet.toArray(), aflSet.isEmpty() ? null : aflSet.last());
		} catch (NullPointerException e1) { return; }
		
		//Vraag om datum
		String datumString = "";
		
		do{
			// The first pass sees "" and goes straight to the prompt. The loop repeats until the
			// input matches dd/dd/dddd or the user cancels.
			if(datumString.matches("\\d{2}/\\d{2}/\\d{4}")){
				//Parse de datum
				Date nieuweDatum = null;
				try {
					// The four-digit year is parsed with the "yy" pattern; SimpleDateFormat reads
					// it literally, so "05/03/2014" gives year 2014.
					nieuweDatum = new SimpleDateFormat("dd/MM/yy").parse(datumString);
				} catch (ParseException e) {
					JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Datum Parsing Error in RepairController!",
							"Datum Parse Error", JOptionPane.ERROR_MESSAGE);
					return;
				}

				//Fix datum voor alle liedjes
				ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
				for(ArchiefSong aSong : as){
					if(aSong.getAflNr() == aflNr)
						aSong.setAflDatum(nieuweDatum);
				}
				
				//Wegschrijven
				MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
				// Marked changed after the flip so that new-file and open will prompt to save the
				// repaired dates.
				MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
				return;
			}

			//Haal nieuwe datum, annuleren stopt de lus
			datumString = (String) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Wat is de correcte datum?\n" +
				"Gebruik het formaat xx/xx/xxxx.", "Repareer Aflevering Datum",
				JOptionPane.PLAIN_MESSAGE, null, null, null);
		} while (datumString != null);
	}
}
