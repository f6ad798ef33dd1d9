/*
 * Archive table view over its own AbstractArchiefTabelModel. It registers itself with the GUI
 * controller during construction so other components, such as the search dialog, can reach it.
 * Column reordering is off, and rows go through a TableRowSorter that starts sorted on column 1.
 */
package quaralia.gui;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import quaralia.controller.MainController;

/**
 * Deze klasse creeert een grafische tabel voor het tab Archief.
 *
 */
public class ArchiefTabel extends JTable{
	private static final long serialVersionUID = 1L;
	private final MainController MAIN_CONTROLLER;
	private final AbstractArchiefTabelModel ARCHIEF_TABEL_MODEL;
	
	public ArchiefTabel(MainController main){
		super(new AbstractArchiefTabelModel());
		ARCHIEF_TABEL_MODEL = (AbstractArchiefTabelModel) this.getModel();
		
		this.MAIN_CONTROLLER=main;
		MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().setARCHIEF_TABEL(this);
		
		// With reordering off, view column indexes stay equal to model column indexes.
		this.tableHeader.setReorderingAllowed(false);
		
		RowSorter<TableModel> sorter=new TableRowSorter<TableModel>(this.getARCHIEF_TABEL_MODEL());
		this.setRowSorter(sorter);
		// Toggling an unsorted column gives ascending order, so the table starts sorted by
		// Artiest, and search and row selection follow that order.
		this.getRowSorter().toggleSortOrder(1);
	}

	public AbstractArchiefTabelModel getARCHIEF_TABEL_MODEL() {
		return ARCHIEF_TABEL_MODEL;
	}
}
