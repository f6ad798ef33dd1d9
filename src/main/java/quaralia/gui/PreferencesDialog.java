package quaralia.gui;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.NumberFormatter;

import quaralia.controller.MainController;
import quaralia.controller.PreferencesController;

/**
 * Modal options dialog whose constructor blocks in setVisible until a button closes it; callers
 * then read isGeanulleerd and call setPrefs only when it is false.
 */
public class PreferencesDialog extends JDialog implements PropertyChangeListener 
{
	private static final long serialVersionUID = 1L;
	
	private final MainController MAIN_CONTROLLER;
	
	private final JFormattedTextField backupTijdVeld, backupAantVeld; 
	private final JCheckBox autoOpenBox;
	
	private final JOptionPane optionPane;
	
	private boolean geanulleerd = true;
	
	//Variabelen die gedientrokkeld worden tijdens het invullen (of niet)
	private int backupTijd, backupAant;
	private boolean autoOpen;
	
	public PreferencesDialog(JFrame frame, MainController main) 
	{
		// Passing true makes the dialog modal, so setVisible(true) at the end of the constructor
		// does not return until the dialog is hidden.
		super(frame, true); //zorgt ervoor dat niets anders gebruikt kan worden
		
		MAIN_CONTROLLER = main;
		
		setTitle("Opties");		
		
		//Formattering van de integers voor backup-tijd
		NumberFormatter formatterBT = new NumberFormatter(NumberFormat.getInstance());
		formatterBT.setValueClass(Integer.class);
	    // Backup interval in minutes, 0 to 1440, where 0 means no backups; typed text outside this
	    // range is not committed as the field value.
	    formatterBT.setMinimum(0);
	    formatterBT.setMaximum(1440);
	    // Committing on every valid edit keeps getValue current without the user leaving the field
	    // first.
	    formatterBT.setCommitsOnValidEdit(true);
	    
	    //en, once again voor backup-aantal
		NumberFormatter formatterBA = new NumberFormatter(NumberFormat.getInstance());
	    formatterBA.setValueClass(Integer.class);
	    // At least one backup is kept, at most 50.
	    formatterBA.setMinimum(1);
	    formatterBA.setMaximum(50);
	    formatterBA.setCommitsOnValidEdit(true);
	    
	    //Hieronder worden alle labels/tekstvelden in een paneel verzonden voor invoer
	    JPanel dataPanel = new JPanel();
	    dataPanel.setLayout(new GridLayout(0, 2)); //laat het standaard Java grid layout zijn werk doen
		
	    //Automatische laatst+1 opening
	    dataPanel.add(new JLabel(	"Automatisch vorig gebruikt bestand openen (bij opstarten?) "	));
	    
	    autoOpenBox = new JCheckBox();
	    autoOpenBox.setSelected(MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getUseAutoFileSave());
	    
	    dataPanel.add(autoOpenBox);
	    
	    //Backup tijden etc.
	    dataPanel.add(new JLabel(	"Backups elke XX minuten nemen (Standaard 15, 0 voor geen backup): "	));
		backupTijdVeld = new JFormattedTextField(formatterBT);
		backupTijdVeld.setValue(MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getBackupMinutes());
		
		dataPanel.add(backupTijdVeld);
		
		dataPanel.add(new JLabel(	"Aantal backups bijhouden (Standaard 5): "	));
		backupAantVeld = new JFormattedTextField(formatterBA);
		backupAantVeld.setValue(MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getAantBackups());
		dataPanel.add(backupAantVeld);
		
		
		//Het opties paneel toevoegen
		String[] options = new String[] {"Instellingen Opslaan", "Annuleer"};
		Object[] message = new Object[] {"Opties en Voorkeuren: ", dataPanel};
		
		// The custom options array replaces the OK/Cancel buttons, so getValue returns one of
		// these two strings.
		optionPane = new JOptionPane(message, 
										JOptionPane.PLAIN_MESSAGE, //geen icon
										JOptionPane.OK_CANCEL_OPTION, //alleen ok en annuleeroptie
										null, //geen custom icon
										options, //eigen buttons
										options[1]); //annuleeroptie als default
		
		// The option pane fills the whole dialog and its buttons only set a value, so closing is
		// handled in propertyChange.
		setContentPane(optionPane);
		// Must be registered before setVisible(true), because the modal call blocks until a button
		// has been handled here.
		optionPane.addPropertyChangeListener(this); 
		
		pack();setResizable(false); //door layout veroorzaakt door dataPanel
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent pe) 
	{
		// Every property of the pane fires here; only changes on this pane while the dialog is
		// shown are handled.
		if ((this.isVisible() && (pe.getSource() == optionPane)))
		{
			
			//Het pikken welke button er werd ingedrukt
			String buttonPress = (String)optionPane.getValue();
			
			//Endless loops...
			if(buttonPress == JOptionPane.UNINITIALIZED_VALUE) {return;}
			
			//Oude waarde resetten
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
			
			// Comparing with == works because getValue hands back the same String object that is
			// in the options array.
			if(buttonPress == "Instellingen Opslaan")
			{
				//eerst controleren of alle vakjes wel degelijk ingevuld zijn.
				if(!checkFilledState())
				{
					JOptionPane.showMessageDialog(this, 
							"Alle vakjes zijn niet ingevuld.\nU hebt waarschijnlijk iets vergeten.\nVul deze in en zorg ervoor dat u nogmaals op opslaan drukt.", 
							"Filled State Error", 
							JOptionPane.ERROR_MESSAGE);
					// Stays open on an empty field so the user can correct it and press save
					// again.
					setGeanulleerd(true); //voor de veiligheid
					return;
				}
				
				//De variabelen assignen met wat ingevuld werd
				backupTijd = ((Number) backupTijdVeld.getValue()).intValue();
				// Reads the text rather than the value; a number shown with a grouping separator
				// would fail here, but the maximum of 50 never has one.
				backupAant = Integer.parseInt(backupAantVeld.getText());
				autoOpen = autoOpenBox.isSelected();
				
				setGeanulleerd(false);
				setVisible(false);
			}
			else if(buttonPress == "Annuleer")
			{	
				//pijnloos afsluiten
				setGeanulleerd(true);
				setVisible(false);
			}
		}
	}

	private boolean checkFilledState() {
		if(backupTijdVeld.getText().equalsIgnoreCase("") || backupAantVeld.getText().equalsIgnoreCase(""))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public boolean isGeanulleerd() {
		return geanulleerd;
	}

	public void setGeanulleerd(boolean geanulleerd) {
		this.geanulleerd = geanulleerd;
	}
	
	/**
	 * Writes the last accepted values to the preferences; if the dialog was cancelled, these are
	 * the int and boolean defaults 0 and false.
	 */
	public void setPrefs() 
	{
		PreferencesController pC = MAIN_CONTROLLER.getPREFERENCES_CONTROLLER();
		
		pC.setAantBackups(backupAant);
		pC.setBackupMinutes(backupTijd);
		pC.setUseAutoFileSave(autoOpen);
		
	}

}
