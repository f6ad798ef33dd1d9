/*
 * Non-modal dialog that finds archive rows whose artist or title contains the typed text, ignoring
 * case. Each press of the search button first counts all matches for the result label. It then
 * selects and scrolls to the next matching row after the current one, wrapping around. lastZoek
 * and lastIndex carry state between presses: a changed query restarts from the top, while the same
 * query continues from the selected row. The constructor shows the dialog itself.
 */
package quaralia.gui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import quaralia.controller.MainController;

public class ArchiefSearch extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;
	private final MainController MAIN_CONTROLLER;
	private final GroupLayout GROUP_LAYOUT;
	
	private final JTextField ZOEK_VAK;
	private final ButtonGroup ZOEK_GROEP;
	private final JRadioButton ZOEK_ARTIEST;
	private final JRadioButton ZOEK_TITEL;
	private final JLabel RESULT_LABEL;
	private final JButton ZOEK_NEXT_BUTTON;
	private final JButton SLUITEN;
	
	/**
	 * Row to continue after. -1 marks a new search that scans from row 0 to the end without
	 * wrapping.
	 */
	private int lastIndex=-1;
	private String lastZoek="";

	public ArchiefSearch(MainController main) {
		// false makes the dialog non-modal, so the main window stays usable while it is open.
		super(main.getGUI_MAINWINDOW(),false);
		this.MAIN_CONTROLLER=main;
		
		this.setTitle("Zoek in archief");
		
		ZOEK_VAK = new JTextField(45);
		ZOEK_ARTIEST = new JRadioButton("Artiest");
		ZOEK_ARTIEST.setSelected(true);
		ZOEK_TITEL = new JRadioButton("Titel");
		ZOEK_GROEP= new ButtonGroup();
		ZOEK_GROEP.add(ZOEK_ARTIEST);
		ZOEK_GROEP.add(ZOEK_TITEL);
		RESULT_LABEL= new JLabel("Klik op Zoeken");
		ZOEK_NEXT_BUTTON = new JButton("Zoeken/Volgende");
		ZOEK_NEXT_BUTTON.addActionListener(this);
		// Enter in the text field presses the search button, so repeated Enter steps through the
		// matches.
		this.getRootPane().setDefaultButton(ZOEK_NEXT_BUTTON);
		SLUITEN = new JButton("Sluiten");
		SLUITEN.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				dispose();
			}
		});
		
		JPanel zoekPanel = new JPanel();
		GROUP_LAYOUT = new GroupLayout(zoekPanel);
		zoekPanel.setLayout(GROUP_LAYOUT);
		GROUP_LAYOUT.setAutoCreateGaps(true);
		GROUP_LAYOUT.setAutoCreateContainerGaps(true);
		
		GROUP_LAYOUT.setHorizontalGroup(GROUP_LAYOUT.createSequentialGroup()
				.addGroup(GROUP_LAYOUT.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(ZOEK_VAK)
						.addComponent(ZOEK_ARTIEST)
						.addComponent(ZOEK_TITEL)
						.addComponent(RESULT_LABEL))
				.addGroup(GROUP_LAYOUT.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(ZOEK_NEXT_BUTTON)
						.addComponent(SLUITEN)));
		
		GROUP_LAYOUT.setVerticalGroup(GROUP_LAYOUT.createSequentialGroup()
				.addGroup(GROUP_LAYOUT.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(ZOEK_VAK)
						.addComponent(ZOEK_NEXT_BUTTON))
				.addComponent(ZOEK_ARTIEST)
				.addComponent(ZOEK_TITEL)
				.addGroup(GROUP_LAYOUT.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(RESULT_LABEL)
							.addComponent(SLUITEN)));

		this.add(zoekPanel);
		
		this.pack();
		
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		this.setLocationRelativeTo(MAIN_CONTROLLER.getGUI_MAINWINDOW());
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().setSelectedIndex(0);
		ArchiefTabel aTabel = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL();
		AbstractArchiefTabelModel archiefModel = (AbstractArchiefTabelModel) aTabel.getModel();
		String zoek=this.getZoekVak().getText();
		
		// An empty query does nothing and leaves the label unchanged.
		if(zoek.equalsIgnoreCase(""))
			return;
		// For the same query the search continues after the row selected now, so a manual
		// selection moves the starting point. With nothing selected, getSelectedRow gives -1 and
		// the search acts as a new one.
		if(!zoek.equalsIgnoreCase(lastZoek))
			lastIndex=-1;
		else
			lastIndex=aTabel.getSelectedRow();
		lastZoek=zoek;
		this.setAantResults(zoek,aTabel,archiefModel);
		
		int i;
		
		i=lastIndex+1;
		
		// Bij een nieuwe zoekopdracht tot het einde, anders rondgaand tot de vorige treffer
		// (ook als die op rij 0 staat)
		while(lastIndex==-1?i<archiefModel.getRowCount():i%archiefModel.getRowCount()!=lastIndex){
			// Example with 5 rows and lastIndex 3: i tests 4, wraps from 5 to 0, then tests 1 and
			// 2, and stops at 3. Row 3 itself is not tested again, so if only row 3 matches, the
			// selection stays put.
			if(i==archiefModel.getRowCount())
				i=0;

			String matcherInput=getMatcherInput(i,aTabel,archiefModel);
			
			// Pattern.quote makes the query literal, so characters such as . or ( match
			// themselves. With find, this is a case-insensitive substring test.
			Pattern pattern =Pattern.compile(Pattern.quote(zoek), Pattern.CASE_INSENSITIVE);
			Matcher matcher=pattern.matcher(matcherInput);
			
			if(matcher.find()){
				// i is a view index, so selection and scrolling follow the sorted order on screen.
				aTabel.setRowSelectionInterval(i, i);
				aTabel.scrollRectToVisible(new Rectangle(aTabel.getCellRect(i, 0, true)));
				return;
			}
			i++;
		}
	}

	public String getMatcherInput(int index, ArchiefTabel aTabel, AbstractArchiefTabelModel archiefModel) {
		if(this.getZoekArtiest().isSelected()){
			// The view index is converted to a model index because the table has a row sorter.
			// Otherwise the text would come from a different row than the one selected.
			return archiefModel.getRowEntry(aTabel.convertRowIndexToModel(index)).getArtiest();
		}
		else{
			return archiefModel.getRowEntry(aTabel.convertRowIndexToModel(index)).getTitel();
		}
	}
	
	/**
	 * Counts over all rows regardless of the selection, and puts the total in the label on every
	 * press.
	 */
	public void setAantResults(String zoek,ArchiefTabel aTabel, AbstractArchiefTabelModel archiefModel) {
		int aantResults=0;
		String matcherInput="";
		for(int i=0;i<archiefModel.getRowCount();i++){
			matcherInput=getMatcherInput(i,aTabel,archiefModel);
			
			Pattern pattern =Pattern.compile(Pattern.quote(zoek), Pattern.CASE_INSENSITIVE);
			Matcher matcher=pattern.matcher(matcherInput);
			
			if(matcher.find()){
				aantResults++;
			}
		}
		this.getResultLabel().setText(aantResults+" resultaten gevonden");
	}

	public JTextField getZoekVak() {
		return ZOEK_VAK;
	}

	public JLabel getResultLabel() {
		return RESULT_LABEL;
	}

	public JButton getZoekNextButton() {
		return ZOEK_NEXT_BUTTON;
	}

	public GroupLayout getGroupLayout() {
		return GROUP_LAYOUT;
	}

	public ButtonGroup getZoekGroep() {
		return ZOEK_GROEP;
	}

	public JRadioButton getZoekArtiest() {
		return ZOEK_ARTIEST;
	}

	public JRadioButton getZoekTitel() {
		return ZOEK_TITEL;
	}

	public JButton getSluiten() {
		return SLUITEN;
	}

}
