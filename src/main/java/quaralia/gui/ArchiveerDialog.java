package quaralia.gui;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.NumberFormatter;

import quaralia.controller.MainController;
import quaralia.model.AflNrDatumMap;

/**
 * Modal dialog that asks for episode code, number and date; after it closes, callers read
 * isGeanulleerd first and only use the final values when it is false.
 */
public class ArchiveerDialog extends JDialog implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	private final MainController MAIN_CONTROLLER;

	private final JComboBox<String> aflCodeBox; //Code van de aflevering
	private final JFormattedTextField aflNrField ; //Nummer v.d. aflevering
	
	//Datum van de aflevering (ddmmjj)
	private final JFormattedTextField dagField;
	private final JFormattedTextField maandField;
	private final JFormattedTextField jaarField;

	private final JOptionPane optionPane;

	//Resultaten van de input
	private String finalAflCode;
	private int finalAflNr;
	private Date finalAflDatum;

	/**
	 * Starts true so closing the window without pressing Ok counts as cancelled.
	 */
	private boolean geanulleerd = true; //Als alle entries geldig zijn wordt dit false gemaakt


	public ArchiveerDialog(JFrame frame, MainController main) {
		// Modal, so the constructor blocks on setVisible(true) until the dialog hides, and the
		// results are ready once it returns.
		super(frame, true);

		MAIN_CONTROLLER = main;


		this.setTitle("Archiveren");

		final JPanel dataPanel = new JPanel();
		dataPanel.setLayout(new GridLayout(0, 2));

		//Stel aflevering code in
		dataPanel.add(new JLabel("Aflevering Code (voeg er 1 toe door te typen):"));
		aflCodeBox = new JComboBox<String>();
		Set<String> aflCodes = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getAflCodes();
		Object[] aflCodesArray = aflCodes.toArray();
		// Sorted so the codes appear alphabetically; the box is editable, so a new code can also
		// be typed.
		Arrays.sort(aflCodesArray);
		for (int i = 0; i < aflCodesArray.length; i++) {
			aflCodeBox.addItem((String) aflCodesArray[i]);
		}
		aflCodeBox.setEditable(true);
		dataPanel.add(aflCodeBox);

		//Stel aflevering nummer in
		NumberFormatter formatter = new NumberFormatter(NumberFormat.getInstance()); // Kijk naar de javadoc voor info. Dubbel en Float zijn mogelijk.
		formatter.setValueClass(Integer.class);
		formatter.setMinimum(0);
		// The number field accepts only whole numbers from 0 up to Integer.MAX_VALUE; Ok reads its
		// value, since the shown text may hold a grouping separator such as "1,000".
		formatter.setMaximum(Integer.MAX_VALUE);
		formatter.setCommitsOnValidEdit(true); //Auto commit valid on edit

		dataPanel.add(new JLabel("Aflevering Nummer:"));
		aflNrField = new JFormattedTextField(formatter);
		// Proposes the episode number that belongs to today's date.
		aflNrField.setText(AflNrDatumMap.getMatchingAflNr(main, new Date())+"");
		dataPanel.add(aflNrField);

		//Stel aflevering datum in
		SimpleDateFormat dag = new SimpleDateFormat("dd");
		// Month uses "M" without padding, matching the "dd/M/yy" pattern used to rebuild the date
		// on Ok.
		SimpleDateFormat maand = new SimpleDateFormat("M");
		// Two-digit year, 0 to 99; on parsing SimpleDateFormat puts it within 80 years before to
		// 20 years after the current date.
		SimpleDateFormat jaar = new SimpleDateFormat("yy");
		String currentDag = dag.format(new Date());
		String currentMaand = maand.format(new Date());
		String currentJaar = jaar.format(new Date());

		NumberFormatter dagFormatter = new NumberFormatter(NumberFormat.getInstance()); // Kijk naar de javadoc voor info. Dubbel en Float zijn mogelijk.
		dagFormatter.setValueClass(Integer.class);
		// Day is limited to 1 to 31 per field; a day that does not exist in the month is not
		// rejected here.
		dagFormatter.setMinimum(1);
		dagFormatter.setMaximum(31);
		dagFormatter.setCommitsOnValidEdit(true); //Auto commit valid on edit

		dataPanel.add(new JLabel("Dag Aflevering:"));
		dagField = new JFormattedTextField(dagFormatter);
		dagField.setText(currentDag);
		dataPanel.add(dagField);

		NumberFormatter maandFormatter = new NumberFormatter(NumberFormat.getInstance()); // Kijk naar de javadoc voor info. Dubbel en Float zijn mogelijk.
		maandFormatter.setValueClass(Integer.class);
		maandFormatter.setMinimum(1);
		maandFormatter.setMaximum(12);
		maandFormatter.setCommitsOnValidEdit(true); //Auto commit valid on edit

		dataPanel.add(new JLabel("Maand Aflevering:"));
		maandField = new JFormattedTextField(maandFormatter);
		maandField.setText(currentMaand);
		dataPanel.add(maandField);

		NumberFormatter jaarFormatter = new NumberFormatter(NumberFormat.getInstance()); // Kijk naar de javadoc voor info. Dubbel en Float zijn mogelijk.
		jaarFormatter.setValueClass(Integer.class);
		jaarFormatter.setMinimum(0);
		jaarFormatter.setMaximum(99);
		jaarFormatter.setCommitsOnValidEdit(true); //Auto commit valid on edit

		dataPanel.add(new JLabel("Jaar Aflevering:"));
		jaarField = new JFormattedTextField(jaarFormatter);
		jaarField.setText(currentJaar);
		dataPanel.add(jaarField);

		//Stel dialog in

		//Aanmaken van OPtionPane.
		String[] options = {"Ok", "Annuleer"};
		// The label text and the panel are passed together as the message, so the pane shows them
		// stacked.
		Object[] message = {"De nummers werden gespeeld in de aflevering:", dataPanel};

		optionPane = new JOptionPane(
				message,
				JOptionPane.PLAIN_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION,
				null,
				options,
				options[1]);

		this.setContentPane(optionPane);

		//Propertychange listener om de status te updaten
		optionPane.addPropertyChangeListener(this);

		//Toon de dialog
		this.pack();
		this.setLocationRelativeTo(frame);
		// Blocks here until propertyChange hides the dialog.
		this.setVisible(true);

	}

	/* Deze Methode wordt opgeroepen wanneer er een knop wordt ingedrukt. 
	 * Het doel is om te controleren of dat alle data naar behoren werd ingevoerd, en om mee te geven bool geanulleerd = false. */
	public void propertyChange(PropertyChangeEvent pe){
		// Only reacts to changes of the option pane while the dialog is shown; other property
		// changes are ignored.
		if(isVisible() && pe.getSource() == optionPane) {
			String buttonPress = (String)this.optionPane.getValue();

			// Resetting the value below fires this method again with UNINITIALIZED_VALUE, which
			// must be skipped.
			if (buttonPress == JOptionPane.UNINITIALIZED_VALUE) {
				//ignore reset
				return;
			}

			//Reset waarde zodat de dialog kan opnieuw gebruikt worden.
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			// Comparing with == works because getValue returns the same String objects from the
			// options array.
			if (buttonPress == "Ok") {
				//Checkt of alle vakken zijn ingevuld
				if (!checkFilledState()) {
					JOptionPane.showMessageDialog(this, 
							"Alle vakjes zijn niet ingevuld.\nU hebt waarschijnlijk iets vergeten.\nVul deze in en zorg ervoor dat u nogmaals op ok drukt.", 
							"Filled State Error", JOptionPane.ERROR_MESSAGE);
					this.setGeanulleerd(true);
					return;
				}
				
				this.setFinalAflCode((String) aflCodeBox.getSelectedItem());
				this.setFinalAflNr(((Number) aflNrField.getValue()).intValue());
				//Parse de datum omheen tot de oorspronkelijke datum
				SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yy");
				sdf.setLenient(false); //een dag die niet in de maand bestaat geeft de datum fout
				// Example: fields 5, 3, 24 give "5/3/24", read as 5 March with a two-digit year; a
				// one-digit year such as 5 gets a leading 0, else it would be read as the year 5.
				String jaar = jaarField.getText().trim();
				String dateInString = (dagField.getText().trim() + "/" + maandField.getText().trim() + "/" + (jaar.length() == 1 ? "0" : "") + jaar);
				try {
					Date nieuweDatum = sdf.parse(dateInString);
					this.setFinalAflDatum(nieuweDatum);
				} catch (ParseException e) {
					JOptionPane.showMessageDialog(this, 
							"De Datum klopt niet.\nGelieve deze aan te passen.", 
							"Datum Parse Error", JOptionPane.ERROR_MESSAGE);
					this.setGeanulleerd(true);
					return;
				}
				
				this.setGeanulleerd(false); //De data voor de dialog zijn correct ingevuld
				// Hiding the dialog lets the blocked constructor return to the caller.
				setVisible(false); //De dialog is klaar voor gebruik
				
			} else if (buttonPress == "Annuleer") { //Raak de velden niet aan
				this.setGeanulleerd(true);
				setVisible(false); //De dialog is klaar voor gebruik
			}

		}

	}
	
	/**
	 * Methode om na te kijken of alle vakken ingevuld zijn.
	 * @return TRue als er alles is ingevuld
	 */
	private boolean checkFilledState() {
		// Only checks for an empty code and empty text; range checks are done by the formatters.
		if(aflCodeBox.getSelectedItem() == null || aflCodeBox.getSelectedItem().equals("")
				|| aflNrField.getText().equalsIgnoreCase("")
				|| dagField.getText().equalsIgnoreCase("")
				|| maandField.getText().equalsIgnoreCase("")
				|| jaarField.getText().equalsIgnoreCase("")) {
			return false;
		} else {
			return true;
		}
	}

	public String getFinalAflCode() {
		// The code is always returned in upper case, so a typed lower-case code matches an
		// existing upper-case one; this throws if no code was set.
		return finalAflCode.toUpperCase();
	}

	public int getFinalAflNr() {
		return finalAflNr;
	}

	public Date getFinalAflDatum() {
		return finalAflDatum;
	}

	public boolean isGeanulleerd() {
		return geanulleerd;
	}

	public void setGeanulleerd(boolean geanulleerd) {
		this.geanulleerd = geanulleerd;
	}

	public void setFinalAflCode(String finalAflCode) {
		this.finalAflCode = finalAflCode;
	}

	public void setFinalAflNr(int finalAflNr) {
		this.finalAflNr = finalAflNr;
	}

	public void setFinalAflDatum(Date finalAflDatum) {
		this.finalAflDatum = finalAflDatum;
	}

}
