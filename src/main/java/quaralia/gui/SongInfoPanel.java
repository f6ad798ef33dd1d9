package quaralia.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import quaralia.controller.MainController;

/**
 * Shows play history for the selected playlist row, refreshed whenever the selection or the table
 * data changes.
 */
public class SongInfoPanel extends JPanel implements ListSelectionListener, TableModelListener
{
	private static final long serialVersionUID = 1L;
	
	private final MainController MAIN_CONTROLLER;
	
	//Het playlist tabel object
	private final PlaylistTabel PLAYLIST_TABEL;
	
	//Labels waarmee de informatie wordt getoond
	private JLabel selectedGroup, selectedTitel, selectedBelgisch, /*nummers per titel*/
					selectedGroupPlayed, selectedTitelPlayed,
					/*Last played at*/
					lastGroupDate, lastGroupTitel, lastGroupNr,
					lastTitelDate, lastTitelNr;
	
	public SongInfoPanel(MainController main, PlaylistTabel pTabell) 
	{
		this.MAIN_CONTROLLER = main;
		this.PLAYLIST_TABEL = pTabell;
		
		//Dit paneel wil info weten over de playlist tabel
		PLAYLIST_TABEL.getSelectionModel().addListSelectionListener(this);
		// The model listener keeps the labels current when the selected row is edited without the
		// selection changing.
		PLAYLIST_TABEL.getModel().addTableModelListener(this);

		
		//Het paneel die herinnert de plaatsen van zijn objecten
		this.setLayout(new GridBagLayout());
		
		//De gridbagconstraints-instantie die de specifieke plaatsing van elk object op het hoofdpaneel beinvloedt
		GridBagConstraints c = new GridBagConstraints();
		
		//Titel weergeven
		c.gridx = 0; c.gridy = 0;
		// The title spans both columns so it sits above the label and value pairs.
		c.gridheight = 1; c.gridwidth = 2;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		
		JLabel NummerLbl = (new JLabel("Nummer Informatie"));
		NummerLbl.setFont(new Font("Serif", Font.BOLD, 48));
		this.add(NummerLbl, c);
		
		
		
		//Zet de instantievariabelen en objecten op het data-panel
		
		selectedGroup = new JLabel("");
		// Rows 1 to 11 each hold a caption and a value label; row 6 is an empty spacer between the
		// group and title blocks.
		voegDataLijnToe(selectedGroup, "Geselecteerde Groep: ", 1, false);
		
		selectedGroupPlayed = new JLabel("");
		voegDataLijnToe(selectedGroupPlayed, "Aantal keer groep gespeeld: ", 2, false);	
		
		lastGroupDate = new JLabel("");
		voegDataLijnToe(lastGroupDate, "Laatste keer groep gespeeld op: ", 3, false);
		
		lastGroupNr = new JLabel("");
		voegDataLijnToe(lastGroupNr, "Aflevering nummer: ", 4, false);
		
		lastGroupTitel = new JLabel("");
		voegDataLijnToe(lastGroupTitel, "Met nummer: ", 5, false);
		
		JLabel divider1 = new JLabel("");
		voegDataLijnToe(divider1, " ", 6, false);
		
		
		selectedTitel = new JLabel("");
		voegDataLijnToe(selectedTitel, "Geselecteerde Titel: ", 7, false);	
		
		selectedTitelPlayed = new JLabel("");
		voegDataLijnToe(selectedTitelPlayed, "Aantal keer titel gespeeld: ", 8, false);
		
		lastTitelDate = new JLabel("");
		voegDataLijnToe(lastTitelDate, "Laatste keer titel gespeeld op: ", 9, false);
		
		lastTitelNr = new JLabel("");
		voegDataLijnToe(lastTitelNr, "Aflevering nummer: ", 10, false);	
		
		selectedBelgisch = new JLabel("");
		voegDataLijnToe(selectedBelgisch, "Belgisch: ", 11, false);	
		
		//Zorgt ervoor dat de laatste lijn groeit
		JLabel padlbl = new JLabel("");
		// Row 12 takes all the extra height, so the rows above stay packed at the top.
		voegDataLijnToe(padlbl, "", 12, true);		
	}
	
	private void voegDataLijnToe(JLabel label, String labelTekst, int pos, boolean lastLine) 
	{
		GridBagConstraints c = new GridBagConstraints();
		
		// Only one row gets weighty 1.0, so all extra vertical space goes to that row.
		if(lastLine) //maakt dat de laaste lijn baas is over de andere
			c.weighty = 1.0;
		
		c.gridwidth = 1; //1 kolom breed
		
		c.gridx = 0; c.gridy = pos; //Linkerkant
		c.anchor = GridBagConstraints.LINE_START;
		JLabel labelDesc = new JLabel(labelTekst);
		this.add(labelDesc, c);
		
		c.gridy = pos; c.gridx = 1; //rechterkant
		c.anchor = GridBagConstraints.LINE_END;
		this.add(label, c);
		
	}

	@Override
	public void valueChanged(ListSelectionEvent event) 
	{
		updateSongInfo();
	}

	@Override
	public void tableChanged(TableModelEvent event) 
	{
		updateSongInfo();
	}
	
	private void updateSongInfo() 
	{
		try
		{
				int row = PLAYLIST_TABEL.getSelectedRow();
    			
    			// With no row selected the previous values stay on screen instead of being
    			// cleared.
    			if(row < 0) {return;}
				
    			selectedGroup.setText((String)PLAYLIST_TABEL.getValueAt(row, 0));
    			selectedTitel.setText((String)PLAYLIST_TABEL.getValueAt(row, 1));
    			
    			//Boolean getal omzetten naar string
    			selectedBelgisch.setText(((Boolean)PLAYLIST_TABEL.getValueAt(row, 2)).booleanValue() ? "Ja" : "Nee");
    			
    			//String[] = {countGroup, datum, aflnr, song}
    			String[] lastGroupInfo = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getLastTimeGroupPlayed(selectedGroup.getText());
    			
    			// The indexing controller returns an array ordered as count, date, episode number,
    			// song; for a title, index 3 is not read.
    			selectedGroupPlayed.setText(lastGroupInfo[0]);
    			
    			lastGroupDate.setText(lastGroupInfo[1]);
    			lastGroupNr.setText(lastGroupInfo[2]);
    			lastGroupTitel.setText(lastGroupInfo[3]);
    			
    			
    			// A title is looked up together with its group, so two groups with the same title
    			// are counted separately.
    			String[] lastTitelInfo = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getLastTimeTitelWasPlayed(selectedGroup.getText(), selectedTitel.getText());
    			
    			selectedTitelPlayed.setText(lastTitelInfo[0]);
    			
    			lastTitelDate.setText(lastTitelInfo[1]);
    			lastTitelNr.setText(lastTitelInfo[2]);
		}
    			catch (NullPointerException  e) 
    			{
    				//print 't van 0 als er ofwel geen playlist is of geen nummer is aangeduid
    				
    				selectedGroup.setText(""); selectedTitel.setText(""); 
    				// Any NullPointerException in the update, such as when there is no playlist or
    				// no data for the row, blanks all labels.
    				selectedBelgisch.setText(""); selectedGroupPlayed.setText("");
    				lastGroupDate.setText(""); lastGroupNr.setText(""); lastGroupTitel.setText("");
    				selectedTitelPlayed.setText(""); lastTitelDate.setText(""); lastTitelNr.setText("");
    			}    			
	}
	
}
