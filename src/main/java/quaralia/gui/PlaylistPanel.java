/*
 * Assembles one named playlist tab: a PlaylistToolbar above, the PlaylistTabel in a scroll pane
 * with a RowNumberTable as row header in the centre, and a SongInfoPanel to the east that is given
 * the same table. The panel name picks the table's playlist in the controller, and the flip
 * methods pass loading and write-back straight through to the table.
 */
package quaralia.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import quaralia.controller.MainController;

public class PlaylistPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private final MainController MAIN_CONTROLLER;
	private final PlaylistTabel PLAYLIST_TABLE;
	private final SongInfoPanel SONG_INFO_PANEL;
	private final PlaylistToolbar PLAYLIST_TOOLBAR;
	private final String panelName;
	
	public PlaylistPanel(MainController main, String panelN) {
		super();
		// Set first because the table constructor below reads it through getPanelName().
		panelName = panelN;
		
		MAIN_CONTROLLER = main;
		
		setLayout(new BorderLayout()); //default		
		
		PLAYLIST_TOOLBAR = new PlaylistToolbar(MAIN_CONTROLLER,this);
		add(PLAYLIST_TOOLBAR,BorderLayout.NORTH);
		
		//Data Model Truth Source
		PLAYLIST_TABLE = new PlaylistTabel(MAIN_CONTROLLER,getPanelName());
		
		
		JScrollPane tabelScrollPane = new JScrollPane( PLAYLIST_TABLE );
		PLAYLIST_TABLE.setFillsViewportHeight( true );

		//rijnummers als rij-header
		JTable rowTable = new RowNumberTable( PLAYLIST_TABLE );
		// The row-number table shares the scroll pane with the playlist table, and placing its
		// header in the upper-left corner lines it up with the column header.
		tabelScrollPane.setRowHeaderView( rowTable );
		tabelScrollPane.setCorner( JScrollPane.UPPER_LEFT_CORNER,
		        rowTable.getTableHeader() );
		
		add(tabelScrollPane,BorderLayout.CENTER);
		        
		SONG_INFO_PANEL = new SongInfoPanel(MAIN_CONTROLLER,getPLAYLIST_TABLE());
		add(SONG_INFO_PANEL,BorderLayout.EAST);
	}
	
	// ---------- GETTERS -----------
	
	public String getPanelName() {
		return panelName;
	}
	
	// ---------- AUXILIARY METHODS -----------
	
	public void flipFullPlaylist() {
		PLAYLIST_TABLE.flipFullPlaylist();
	}
	
	public void reverseFlipFullPlaylist() {
		PLAYLIST_TABLE.reverseFlipFullPlaylist();
	}

	public PlaylistTabel getPLAYLIST_TABLE() {
		return PLAYLIST_TABLE;
	}

}
