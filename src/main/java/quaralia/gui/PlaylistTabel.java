package quaralia.gui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import quaralia.controller.MainController;
import quaralia.model.PlaylistContainer;

/**
 * Table for one playlist tab, with single row selection, fixed column order and sorting switched
 * off at the start.
 */
public class PlaylistTabel extends JTable{

	private static final long serialVersionUID = 1L;
	private final MainController MAIN_CONTROLLER;
	private final String PANEL_NAME;
	
	public PlaylistTabel(MainController main, String title) {
		super(new AbstractPlaylistTabelModel(title));
		
		MAIN_CONTROLLER =  main;
		PANEL_NAME = title;
		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
		tableHeader.setReorderingAllowed(false);
		setRowSorter(false);
		
		// Every model change that covers a single row marks the data as changed; full redraws from
		// fireTableDataChanged do not set the flag here.
		getModel().addTableModelListener( //locatie om isDataChanged op true te zetten!
				new TableModelListener() {

					@Override
					public void tableChanged(TableModelEvent e) {
						// A single-row update has equal first and last rows, for example 5 and 5;
						// a full data change does not, so it is skipped.
						if (e.getLastRow() == e.getFirstRow()) { //enkel bij wijziging van 1 rij
							MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
						}
					}
				}
		);
	}
	
	/**
	 * Loads the controller's stored playlist for this tab into the table model, replacing what is
	 * shown.
	 */
	public void flipFullPlaylist() {
		// ---- first stop editing, then load the PlaylistContainer into the model -----
		if (isEditing()) {
			// A value still being typed is committed first, so it is not left over in an editor
			// for a replaced model.
			getCellEditor().stopCellEditing();
		}
		
		PlaylistContainer newData = MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().getPlaylist(PANEL_NAME);
		((AbstractPlaylistTabelModel)getModel()).setInhoud(newData);
	}

	public void reverseFlipFullPlaylist() {
		// ---- first stop editing, then copy the model contents back into the PlaylistContainer -----
		if (isEditing()) {
			getCellEditor().stopCellEditing();
		}
		
		// Writes the model's song list back into the controller's playlist under the same panel
		// name; an edit still open is committed first so it is included.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().getPlaylist(PANEL_NAME).setPlaylistLijst(((AbstractPlaylistTabelModel) getModel()).getInhoud().getPlaylistLijst());
	}
	
	// ---------- GETTER -----------

	public String getPANEL_NAME() {
		return PANEL_NAME;
	}
	
	// ---------- SETTER -----------
	
	public void setRowSorter(boolean sorteren) {
		if (sorteren) {
			RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(getModel());
			setRowSorter(sorter);
			// Toggling once on column 0 sorts ascending by the first column when sorting is
			// switched on.
			getRowSorter().toggleSortOrder(0); //sorteert aanvankelijk op eerste kolom
		}
		else {
			// A null sorter removes sorting and brings back the model's own row order.
			setRowSorter(null); //sorteer uitzetten doet dit
		}	
	}

}
