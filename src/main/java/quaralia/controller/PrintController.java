/*
 * Prints through a java.awt.print PrinterJob: a landscape A4 playlist from a given song list, and
 * a portrait A4 summary of one archived episode chosen from the episode numbers in the archive.
 * PrintPlaylist and PrintEpisode draw the pages. This class sets A4, orientation, job name and
 * 1-inch margins, shows the system print dialog, and reports a PrinterException in a message box.
 * It also computes the date of the next Wednesday and the next episode number.
 */
package quaralia.controller;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JOptionPane;

import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistSong;
import quaralia.model.PrintEpisode;
import quaralia.model.PrintPlaylist;

public class PrintController {
	
	//Constructor
	private final MainController MAIN_CONTROLLER;
	public PrintController(MainController main){
		this.MAIN_CONTROLLER = main;
	}
	
	//Methods
	public void printPlaylist(List<PlaylistSong> printSongList, String naam){
		
		PrinterJob job = PrinterJob.getPrinterJob();
		PrintRequestAttributeSet printAttr = new HashPrintRequestAttributeSet();		
		printAttr.add(MediaSizeName.ISO_A4);
		printAttr.add(OrientationRequested.LANDSCAPE);
		printAttr.add(new JobName("Rombouts Radio Playlist " + naam, Locale.getDefault()));
	
		//Set Imageable margins to 1 inch
		PageFormat pf = job.defaultPage();
		Float margin = 1.0f;
		// Page sizes are in points, 72 per inch. For a default page 612 points wide, that is 8.5
		// inches, which leaves a printable width of 6.5 inches starting 1 inch from the edge.
		printAttr.add(new MediaPrintableArea(margin, margin, (float)(pf.getWidth()/72.0)
				- (2f*margin),(float)(pf.getHeight()/72.0) - (2f*margin),MediaPrintableArea.INCH));
		
		job.setPrintable(new PrintPlaylist(printSongList, naam, MAIN_CONTROLLER));
		job.setJobName("Rombouts Radio Playlist " + naam);
				
		// false when the user cancels the system dialog, and then nothing is printed.
		boolean doPrint = job.printDialog();		
		if(doPrint){

			try {
				job.print(printAttr);
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
						"Printen mislukt! Reden:\n" + e.getMessage(),
						"Print Error", JOptionPane.ERROR_MESSAGE);
			}
		}		
		
	}

	public void printEpisode() {
		//Lijst van afleveringen ophalen
		List<ArchiefSong> aSongs = MAIN_CONTROLLER.getModel_ArchiefContainer().getArchiefLijst();
		// A TreeSet removes duplicate episode numbers and keeps them ascending, so last() is the
		// highest and is preselected.
		SortedSet<Integer> aflSet = new TreeSet<Integer>();
		
		for(ArchiefSong a: aSongs){
			aflSet.add(a.getAflNr());
		}
		
		//Vraag welke aflevering moet worden geprint
		int aflNr = 0;
		try {
			// An empty archive gives an empty list, so the dialog returns null. A cancelled dialog
			// returns null too, and unboxing it throws the NullPointerException caught below.
			aflNr = (Integer) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
					"Kies aflevering waarvan de samenvatting moet worden afgeprint.",
					"Print Aflevering", JOptionPane.PLAIN_MESSAGE, null, aflSet.toArray(), aflSet.isEmpty() ? null : aflSet.last());
		} catch (NullPointerException e1) { return; }
		
		//pull up print dialog
		PrinterJob job = PrinterJob.getPrinterJob();
		PrintRequestAttributeSet printAttr = new HashPrintRequestAttributeSet();		
		printAttr.add(MediaSizeName.ISO_A4);
		printAttr.add(OrientationRequested.PORTRAIT);
		printAttr.add(new JobName("Rombouts Radio Aflevering " + aflNr, Locale.getDefault()));	
		//Set Imageable margins to 1 inch
		PageFormat pf = job.defaultPage();
		Float margin = 1.0f;
		printAttr.add(new MediaPrintableArea(margin, margin
				,(float)(pf.getWidth()/72.0) - (2f*margin)
				,(float)(pf.getHeight()/72.0) - (2f*margin),MediaPrintableArea.INCH));
		//set
		job.setPrintable(new PrintEpisode(aflNr, MAIN_CONTROLLER));
		job.setJobName("Rombouts Radio Aflevering " + aflNr);
		//get permission
		boolean doPrint = job.printDialog();
		//print
		if(doPrint){
			try {
				job.print(printAttr);
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
						"Printen mislukt! Reden:\n" + e.getMessage(),
						"Print Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//Haal de datum van de volgende aflevering op (eerstvolgende woensdag)
	public String getVolgendeAfleveringDatum(){
		
		Calendar vandaag = Calendar.getInstance();
		int dagVanDeWeek;

		dagVanDeWeek = vandaag.get(Calendar.DAY_OF_WEEK);
		// If today is a Wednesday, the loop does not run and today's date is returned. On a Friday
		// it adds five days.
		while(dagVanDeWeek != Calendar.WEDNESDAY){
			
			vandaag.add(Calendar.DAY_OF_MONTH, 1);
			dagVanDeWeek = vandaag.get(Calendar.DAY_OF_WEEK);
			
		}
		
		// The year comes out as two digits, for example "07/05/25".
		return new SimpleDateFormat("dd/MM/yy").format(vandaag.getTime());
	}
	
	//Haal het nummer van de volgende aflevering op
	public String getVolgendeAfleveringNummer(){
		// Index 1 of the returned array is used as the highest episode number for the given
		// four-digit year.
		int[] getrPlaatsen = MAIN_CONTROLLER.getINDEXING_CONTROLLER().
				zoekMinEnMaxAflVanJaar(new SimpleDateFormat("yyyy").format(new Date()));

		//Eerste aflevering van het jaar? Zoek nieuwste aflevering van de vorige jare.
		if(getrPlaatsen[1] == 0){
			// A zero is taken to mean no episodes this year, so the previous year's highest number
			// is used instead; if that is also zero, the result is "1".
			Calendar vandaag = Calendar.getInstance();
			vandaag.add(Calendar.YEAR, -1);
			getrPlaatsen = MAIN_CONTROLLER.getINDEXING_CONTROLLER().
					zoekMinEnMaxAflVanJaar(new SimpleDateFormat("yyyy").format(vandaag.getTime()));
		}
		
		// For example, a highest episode of 37 gives "38".
		return "" + (getrPlaatsen[1]+1);
	}
}
