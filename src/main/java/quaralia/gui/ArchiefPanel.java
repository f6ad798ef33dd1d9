/*
 * Builds the archive tab: a toolbar above a scrollable archive table, with a row-number table
 * attached as the scroll pane's row header. Both children get the main controller. Constructing
 * the ArchiefTabel here also registers it with the GUI controller.
 */
package quaralia.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import quaralia.controller.MainController;

/**
 *	Deze klasse creeert het tab archief.
 *	
 */
public class ArchiefPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private final ArchiefToolbar ARCHIEF_TOOLBAR;
	private final ArchiefTabel ARCHIEF_TABLE;
	private final MainController MAIN_CONTROLLER;

	public ArchiefPanel(MainController main) {
		this.MAIN_CONTROLLER=main;
		
		this.setLayout(new BorderLayout());
		
		ARCHIEF_TOOLBAR = new ArchiefToolbar(MAIN_CONTROLLER);
		this.add(ARCHIEF_TOOLBAR,BorderLayout.NORTH);
		
		ARCHIEF_TABLE = new ArchiefTabel(MAIN_CONTROLLER);
		JScrollPane scrollPane=new JScrollPane(ARCHIEF_TABLE);
		// Lets the table fill the viewport, so the area below the last row still belongs to the
		// table.
		ARCHIEF_TABLE.setFillsViewportHeight(true);
		this.add(scrollPane, BorderLayout.CENTER);
		
		// The row-number table is used as the row header, and its header fills the upper-left
		// corner so both header rows line up.
		JTable rowTable = new RowNumberTable(ARCHIEF_TABLE);
		scrollPane.setRowHeaderView(rowTable);
		scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, rowTable.getTableHeader());
		
	}
	
}
