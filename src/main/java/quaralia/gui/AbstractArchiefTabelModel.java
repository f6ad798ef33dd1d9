/*
 * Read-only table model that presents an ArchiefContainer as nine columns for the archive table.
 * Rows are fetched from the container by index through getRowEntry, and getValueAt maps each
 * column number to one ArchiefSong getter. setInhoud swaps the whole container and fires a data
 * change so the table redraws. Each column's type is derived from the value in the first row.
 */
package quaralia.gui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import quaralia.model.ArchiefContainer;
import quaralia.model.ArchiefSong;

/**
 * Deze klasse is het model van de {@link ArchiefTabel}.
 *
 */
public class AbstractArchiefTabelModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The header order must match the case numbers in getValueAt and setValueAt, e.g. index 0 is
	 * the code and index 8 the comment.
	 */
	private final String[] kolomNamen = {"Afl. Code", "Artiest", "Titel", "Afl. Nr.", "Afl. Datum","Aantal keer groep gespeeld", "Aantal keer nummer gespeeld", "Belgisch","Commentaar"};
	private ArchiefContainer inhoud = new ArchiefContainer();

	public AbstractArchiefTabelModel() {
	}
	
	public ArchiefContainer getInhoud() {
		return inhoud;
	}

	public void setInhoud(ArchiefContainer inhoud) {
		this.inhoud = inhoud;
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		return kolomNamen.length;
	}

	@Override
	public int getRowCount() {
		return inhoud.size();
	}

	@Override
	public String getColumnName(int col) {
		return kolomNamen[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Guards against a view asking for a row past the container's size, returning null instead
		// of calling getEntry.
		if(row>=getRowCount())
			return null;
		ArchiefSong aSong=getRowEntry(row);
		if(aSong==null)
			return null;
		switch (col){
		case 0: return aSong.getAflCode();
		case 1: return aSong.getArtiest();
		case 2: return aSong.getTitel();
		case 3: return aSong.getAflNr();
		case 4: return aSong.getAflDatum();
		case 5: return aSong.getAantArtiesten();
		case 6: return aSong.getAantTitels();
		case 7: return aSong.isBelgisch();
		case 8: return aSong.getCommentaar();
		default: return null;
		}
	}

	@Override
	public Class<? extends Object> getColumnClass(int col) {
		// The class comes from row 0, so it only reflects real data when the table has rows. On an
		// empty table, or when row 0 holds null, every column reports boolean.class.
		Object o=getValueAt(0, col);
		if(o==null)
			return boolean.class;
		return o.getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Cells are never editable from the table, so setValueAt runs only when code calls it
		// directly.
		return false;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		// Each cast expects the column's own type, e.g. Integer for columns 3, 5 and 6, so another
		// type throws ClassCastException. An unknown column changes nothing but still fires an
		// update event.
		ArchiefSong aSong=getRowEntry(row);
		switch (col) {
		case 0:
			aSong.setAflCode((String) value);
			break;
		case 1:
			aSong.setArtiest((String) value);
			break;
		case 2:
			aSong.setTitel((String) value);
			break;
		case 3:
			aSong.setAflNr((Integer) value);
			break;
		case 4:
			aSong.setAflDatum((Date) value);
			break;
		case 5:
			aSong.setAantArtiesten((Integer) value);
			break;
		case 6:
			aSong.setAantTitels((Integer) value);
			break;
		case 7:
			aSong.setBelgisch((Boolean) value);
			break;
		case 8:
			aSong.setCommentaar((String) value);
			break;
		}
		fireTableCellUpdated(row, col);
	}
	
	public ArchiefSong getRowEntry(int row) {
		return inhoud.getEntry(row);
	}
	
}
