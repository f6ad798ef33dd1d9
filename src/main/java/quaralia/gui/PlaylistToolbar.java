/*
 * Provides a fixed row of buttons for one playlist tab: sorting on or off, archive, select all,
 * move, delete and print. Each handler works on the parent panel's table model, reading either its
 * selected songs or its whole PlaylistContainer. It then writes the model back to the controller
 * with reverseFlipFullPlaylist or, after a move, reloads every tab with flipAllFullPlaylist. The
 * archive, move, delete and print buttons return without doing anything when no song is selected.
 */
package quaralia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import quaralia.controller.ArchiveerException;
import quaralia.controller.CostumnParser;
import quaralia.controller.MainController;
import quaralia.model.PlaylistContainer;
import quaralia.model.PlaylistSong;

public class PlaylistToolbar extends JToolBar{

	private static final long serialVersionUID = 1L;
	private final MainController MAIN_CONTROLLER;
	private final PlaylistPanel PARENT_PANEL;
	
	public PlaylistToolbar(MainController main,PlaylistPanel parentPanel) {
		super(JToolBar.HORIZONTAL);
		setFloatable(false);
		
		MAIN_CONTROLLER = main;
		PARENT_PANEL = parentPanel;
		
		
		// ---- Song Operations ----
			
		// Sorteren
		JButton sbutton = new JButton("Zet Automatisch Sorteren Aan", new ImageIcon(getClass().getResource("/quaralia/recources/sort_uit.png")));
		sbutton.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						JButton sourceKnop = (JButton) event.getSource();
						
						// The button's text holds the state. While it reads "Uit", a click
						// switches sorting off and relabels the button. Otherwise a click turns
						// sorting on, which PlaylistTabel starts on column 0.
						if (sourceKnop.getText() == "Zet Automatisch Sorteren Uit") {
							sourceKnop.setText("Zet Automatisch Sorteren Aan");
							sourceKnop.setIcon(new ImageIcon(getClass().getResource("/quaralia/recources/sort_uit.png")));
							PARENT_PANEL.getPLAYLIST_TABLE().setRowSorter(false);
							
						}
						else {
							sourceKnop.setText("Zet Automatisch Sorteren Uit");
							sourceKnop.setIcon(new ImageIcon(getClass().getResource("/quaralia/recources/sort_aan.png")));
							PARENT_PANEL.getPLAYLIST_TABLE().setRowSorter(true);
						}					
					}
				}
				);
		add(sbutton);
		
		
		// Archiveren
		JButton mbutton = new JButton("Nummers Archiveren", new ImageIcon(getClass().getResource("/quaralia/recources/archiveren.png")));
		mbutton.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						List<PlaylistSong> selSongList = ((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getSelectedItems();
						if (selSongList.size() == 0) {
							return;
						}
						
						// Archiving refuses the whole selection if any selected song lacks a title
						// or an artist, as checked by CostumnParser.
						if (CostumnParser.checkSelectedIngevuld(selSongList) == false) {
							JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Minstens 1 geselecteerde Titel of Artiest is niet ingevuld!", "Archiveer Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
						
						ArchiveerDialog ad = new ArchiveerDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),MAIN_CONTROLLER);
						
						// A cancelled dialog leaves both the table and the controller's playlist
						// untouched.
						if (ad.isGeanulleerd()) {
							//niets doen
							return;
						}
						
						//huidige tabelinhoud terugschrijven voor het archiveren
						MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullPlaylist(PARENT_PANEL.getPanelName());
						
						// The table is written back first so that the controller's playlist
						// matches the table when archiveerSongs runs. An ArchiveerException ends
						// the handler with no message from this code.
						try {
							MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().archiveerSongs(PARENT_PANEL.getPanelName(),selSongList, ad.getFinalAflCode(), ad.getFinalAflNr(), ad.getFinalAflDatum());
						}catch (ArchiveerException e) {
							return;
						}
						
					}
				}
		);
		add(mbutton);
		
		// ---- Basic Operations ----
		
		//Selecteer alles
		JButton selAllbutton = new JButton("Alles (De)selecteren", new ImageIcon(getClass().getResource("/quaralia/recources/select_all.png")));
		selAllbutton.addActionListener(
				new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent event) {
						
						PlaylistContainer pC = ((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getInhoud();
						
						//Check of Alles Gedeselecteerd moet worden (true) of (false)
						boolean allSel = true;
						// Empty rows are ignored. If every non-empty song is already selected, the
						// click deselects all rows; otherwise it selects every non-empty one.
						// Example: song A selected, song B unselected and one empty row give
						// allSel false, so A and B become selected and the empty row stays as it
						// was; a second click finds both selected and clears all three rows.
						for (PlaylistSong pL : pC) {
							if (pL.isSelected() == false && pL.isEmpty() == false) { //lege regels tellen niet mee
								allSel = false;
								break;
							}
						}
							
						if (allSel == true) {
							//deselect all
							for (PlaylistSong pL : pC) {
									pL.setSelected(false);
							}
						}
						else {
							//select all
							for (PlaylistSong pL : pC) {
								if (pL.isEmpty() == false) { //skip empty lines
									pL.setSelected(true);
								}
							}
						}
						
						//redraw
						((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).fireTableDataChanged();
						
						//tabelinhoud terugschrijven na select/deselect
						MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullPlaylist(PARENT_PANEL.getPanelName()); 
																		
					}
				}
		);
		add(selAllbutton);
		
		
		//Verplaats nummers
		
		JButton verplaatsButton = new JButton("Verplaats geselecteerde", new ImageIcon(getClass().getResource("/quaralia/recources/verplaats.png")));
		verplaatsButton.addActionListener(
				new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent event) {
						List<PlaylistSong> selSongList = ((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getSelectedItems();
						
						if (selSongList.size() == 0) {
							return;
						}
						
						//Get Tabnames and remove current tab name and archive tab
						List<String> tabList = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames();
						// The archive tab and the current tab are taken out of the choices;
						// List.remove drops only the first matching name.
						tabList.remove("Archief");
						tabList.remove(PARENT_PANEL.getPanelName());
						
						String s = (String)JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),"Kies tabblad om de geselecteerde nummers naartoe te verplaatsen:"
				                    ,"Verplaats nummers",
				                    JOptionPane.PLAIN_MESSAGE,
				                    null,
				                    tabList.toArray(),
				                    null);
						
						// A null result means the dialog was cancelled or closed, and the move
						// happens only when a name was chosen.
						if ((s != null) && (s.length() > 0)) {
							//Voer verplaatsing uit...
							
							PlaylistContainer huidigePlaylist = ((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getInhoud();
						
							//Krijg referentie aan bestemmings playlist
							PlaylistContainer bestemmingPlaylist = MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().getPlaylist(s);
							if (bestemmingPlaylist == null) {
								JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),"Error! Kan niet verplaatsen naar "+s+".\nContacteer de auteur van dit programma!", "Verplaats error", JOptionPane.ERROR_MESSAGE);
								return;
							}
							
							//verplaats
							for (PlaylistSong pS : selSongList) {
								// Each song is removed from this table's container, deselected so
								// it arrives unselected in the other tab, and appended to the end
								// of the destination playlist.
								huidigePlaylist.remove(pS); //dit updated direct naar referentie
								pS.setSelected(false); //reset selection bool
								bestemmingPlaylist.add(pS);
							}
							MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
						}
						
						//GUI refresh van alle tabbladen
						MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipAllFullPlaylist();
	
					}
				}
		);
		add(verplaatsButton);
		
		
		//Verwijder uit bestand
		JButton remButton = new JButton("Verwijder geselecteerde", new ImageIcon(getClass().getResource("/quaralia/recources/delete.png")));
		remButton.addActionListener(
				new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent event) {
						List<PlaylistSong> selSongList = ((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getSelectedItems();
						
						if (selSongList.size() == 0) {
							return;
						}
						
						int s = JOptionPane.showConfirmDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
						        "Ben je zeker dat je "+selSongList.size()+" item(s) wilt verwijderen?", "Verwijderen",JOptionPane.YES_NO_OPTION);
						
						// Any answer other than YES, including closing the dialog, cancels the
						// delete.
						if (s != JOptionPane.YES_OPTION) {
							return;
						}
									
						// Songs are removed from the model's container first; the table is then
						// redrawn and written back to the controller, in that order.
						PlaylistContainer visualBuffer = ((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getInhoud();

						
						for (PlaylistSong pS : selSongList) {
							visualBuffer.remove(pS);
						}
						
						//redraw
						((AbstractPlaylistTabelModel) PARENT_PANEL.getPLAYLIST_TABLE().getModel()).fireTableDataChanged();
						
						//tabelinhoud terugschrijven na verwijderen
						MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullPlaylist(PARENT_PANEL.getPanelName()); 
						// The data is flagged as changed here directly, because the table's model
						// listener only reacts to events whose first and last row are the same.
						MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
					}
				}
		);
		add(remButton);
		
		// ---- Advanced Operations ----
		
		//Printen van geselecteerd
		JButton printButton = new JButton("Print Geselecteerden", new ImageIcon(getClass().getResource("/quaralia/recources/print.png")));
		printButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				List<PlaylistSong> selSongList = ((AbstractPlaylistTabelModel)PARENT_PANEL.getPLAYLIST_TABLE().getModel()).getSelectedItems();
				
				if (selSongList.size() == 0) {
					return;
				}
				
				// Only the selected songs are printed, and the panel name is passed along with
				// them.
				MAIN_CONTROLLER.getPRINT_CONTROLLER().printPlaylist(selSongList,PARENT_PANEL.getPanelName());
			}
		});
		add(printButton);
		
		
	}
}
