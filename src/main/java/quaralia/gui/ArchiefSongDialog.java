/*
 * Modal editor for one archive song, shown as a one-row table inside a JOptionPane with Ok, reset
 * and cancel buttons. The constructor copies the old song into the table, with the date as
 * dd/MM/yy text. It then blocks in setVisible until the dialog is hidden. propertyChange handles
 * the buttons: Ok validates and parses the cells into a new song, reset restores the old values,
 * and cancel clears the result. Afterwards the caller reads getNewSong, which stays null unless Ok
 * succeeded.
 */
package quaralia.gui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import quaralia.controller.CostumnParser;
import quaralia.model.ArchiefSong;

/**
 * Een Edit Archiefsong Dialog Box. deze kan opgeroepen worden wanneer er een song 
 * in het archief aangepast moet worden.
 * 
 */
public class ArchiefSongDialog extends JDialog implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	private ArchiefSong newSong=null;
	private JOptionPane optionPane;
	private JTable editTabel;
	private ArchiefSong oldSong=null;
	
	public ArchiefSongDialog(JFrame frame) {
		// Default song with empty texts, number 0 and the current date. checkFilledState rejects
		// it until the code, artist, title and number are filled in.
		this(frame, new ArchiefSong("","","",0,new Date(),0,0,false,""));
	}

	public ArchiefSongDialog(JFrame frame,ArchiefSong os) {
		super(frame,true);
		oldSong=os;

		this.setTitle("Archief Song Editor");
		
		// Seven columns: the two play counts of ArchiefSong are left out and set to 0 again in
		// parseTableToSong.
		String[] kolomNamen = {"Afl. Code", "Artiest", "Titel", "Afl. Nr.", "Afl. Datum", "Belgisch","Commentaar"};
		Object[][] data = new Object[1][7];
		data[0][0] = oldSong.getAflCode();
		data[0][1] = oldSong.getArtiest();
		data[0][2] = oldSong.getTitel();
		data[0][3] = oldSong.getAflNr();
		
		SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yy");
		
		// The date is edited as text, so its cell class is String and parseTableToSong parses it
		// back with the same pattern.
		data[0][4] = sdf.format(oldSong.getAflDatum());
		
		data[0][5] = oldSong.isBelgisch();
		data[0][6] = oldSong.getCommentaar();
		
		editTabel=new JTable(data,kolomNamen){
			private static final long serialVersionUID = 1L;

			// Taking the class from row 0 makes the number column Integer and Belgisch Boolean.
			// JTable then uses its number editor and a check box for them.
			public Class<? extends Object> getColumnClass(int col) {
				Object c=getValueAt(0, col);
				if(c==null)
					return Integer.class;
				return c.getClass();
			}
			// Normalises every write, including those from resetData: the code goes to upper case,
			// and artist, title and comment go through CostumnParser. The String casts assume
			// those columns receive only text.
			public void setValueAt(Object value, int row, int col) {
				switch(col) {
					case 0:	super.setValueAt(((String) value).toUpperCase(), row, col);
			   				break;
					case 1:	super.setValueAt(CostumnParser.parseTekstMetHoofdletters((String) value), row, col);
							break;
					case 2:	super.setValueAt(CostumnParser.parseTekstMetHoofdletters((String) value), row, col);
							break;
				 	case 6:	super.setValueAt(CostumnParser.parseTekstMetHoofdletters((String) value), row, col);
		   					break;
					default:super.setValueAt(value, row, col);
			   				break;
			   	}
			}
		};
		
		JScrollPane scrollPane=new JScrollPane(editTabel);
		editTabel.setFillsViewportHeight(true);
		scrollPane.setPreferredSize(new Dimension(800, 39));
				
		String[] options = {"Ok","Reset Waarden","Annuleer"};
		Object[] message = {"Edit ArchiefSong: ",scrollPane};
		
		optionPane = new JOptionPane(message,JOptionPane.PLAIN_MESSAGE,JOptionPane.YES_NO_CANCEL_OPTION,null,options,options[0]);
		this.setContentPane(optionPane);
		
		this.addComponentListener(new ComponentAdapter(){//Zorgt ervoor dat de editTabel gefocused wordt wanneer de dialog getoond wordt
			public void componentShown(ComponentEvent ce){
				editTabel.requestFocusInWindow();
			}
		});
		
		optionPane.addPropertyChangeListener(this);
		this.pack();
		this.setLocationRelativeTo(frame);
		this.setVisible(true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent pe) {//Handelt elke keer dat een optie (ok,reset,annuleer) ingedrukt wordt
		// The listener gets every property change of the option pane, so it ignores events while
		// the dialog is hidden and events from other sources.
		if(!isVisible() || pe.getSource() != optionPane) 
			return;
		
		// The value is one of the option literals. The == tests below work because they compare
		// against those same interned literals.
		String buttonPress = (String)optionPane.getValue();

		if(buttonPress == JOptionPane.UNINITIALIZED_VALUE){
			return;
		}

	    // The value is cleared so that pressing the same button again counts as a new change. The
	    // clearing itself re-enters propertyChange, which returns at the UNINITIALIZED_VALUE
	    // check.
	    optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

	    if(buttonPress == "Ok"){
	    	// On a validation or date error the dialog stays open and keeps the user's input.
	    	if(!checkFilledState()){
	    		JOptionPane.showMessageDialog(this,
	    				"Alle vakjes zijn niet ingevuld.\n"
	    				+ "U hebt waarschijnlijk iets vergeten.\n"
	    				+ "Vul deze in en zorg ervoor dat u op enter "
	    				+ "drukt zodat de witte achtergrond verdwijnt."
	    				+ "\nDruk daarna nogmaals op ok.",
	    				"Filled State Error",
	    				JOptionPane.ERROR_MESSAGE);
	    		return;
	    	}else{
	    		try {
					this.setNewSong(parseTableToSong());
				} catch (ParseException e) {
					JOptionPane.showMessageDialog(this,
		    				"De Datum staat niet in dd/mm/jj weergave."
		    				+ "\nGelieve deze aan te passen.",
		    				"Datum Parse Error",
		    				JOptionPane.ERROR_MESSAGE);
					return;
				}
	    	}
	    	this.setVisible(false);
	    }else if(buttonPress == "Reset Waarden"){
	    	resetData();
	    }else if(buttonPress == "Annuleer"){
	    	this.setNewSong(null);
	    	this.setVisible(false);
	    }
	}
	
	public ArchiefSong getNewSong() {
		return newSong;
	}

	public void setNewSong(ArchiefSong newSong) {
		this.newSong = newSong;
	}

	/**
	 * The date text must follow dd/MM/yy, e.g. 05/03/16. SimpleDateFormat is lenient by default,
	 * so 32/01/16 parses as 01/02/16.
	 */
	public ArchiefSong parseTableToSong() throws ParseException {
		String datumString = (String) editTabel.getValueAt(0, 4);
		
		SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yy");
		Date nieuweDatum;
		
		nieuweDatum=sdf.parse(datumString);
		
		// Both play counts are set to 0. The casts assume column 3 still holds an Integer and
		// column 5 a Boolean.
		return new ArchiefSong(
				((String) editTabel.getValueAt(0, 0)).toUpperCase(),
				(String) editTabel.getValueAt(0, 1),
				(String) editTabel.getValueAt(0, 2),
				(int) editTabel.getValueAt(0, 3),
				nieuweDatum,
				0,
				0,
				(boolean) editTabel.getValueAt(0, 5),
				(String) editTabel.getValueAt(0, 6));
	}
	
	/**
	 * Writes go through the table's overridden setValueAt, so the restored text is normalised
	 * again.
	 */
	public void resetData() {
		Object[] data = new Object[7];
		data[0] = oldSong.getAflCode();
		data[1] = oldSong.getArtiest();
		data[2] = oldSong.getTitel();
		data[3] = oldSong.getAflNr();
		
		SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yy");
		
		data[4] = sdf.format(oldSong.getAflDatum());
		data[5] = oldSong.isBelgisch();
		data[6] = oldSong.getCommentaar();

		for(int i=0;i<data.length;i++)
			editTabel.setValueAt(data[i], 0, i);
	}
	
	public boolean checkFilledState() {
		// The number cell can hold null, so it is tested before equals is called on it below.
		if(editTabel.getValueAt(0, 3)==null)
			return false;
		
		// Comment and Belgisch are optional. Number 0 counts as unfilled, so an episode number of
		// 0 is always rejected.
		if(editTabel.getValueAt(0, 0).equals("") ||
		   editTabel.getValueAt(0, 1).equals("") ||
		   editTabel.getValueAt(0, 2).equals("") ||
		   editTabel.getValueAt(0, 3).equals(0))
			return false;
		
		return true;
	}
}
