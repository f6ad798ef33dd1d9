/*
 * Editable table model over a PlaylistContainer that, after each edit, ends with one fresh blank
 * song for typing new entries. The model listens to its own events through a two-step flag: an
 * event with canCheckEmpty false only sets it to true, and an event with it true runs
 * checkForEmptyRow. That method removes empty songs, adds a blank one and fires a change which
 * re-arms the flag. Text typed into the artist, title and comment cells passes through
 * CostumnParser before it is stored. getSelectedItems returns the ticked songs that are not blank.
 */
package quaralia.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import quaralia.controller.CostumnParser;
import quaralia.model.PlaylistContainer;
import quaralia.model.PlaylistSong;

/**
 * Deze klasse is het model van de {@link PlaylistTabel}.
 *
 */
public class AbstractPlaylistTabelModel extends AbstractTableModel implements TableModelListener{
	private static final long serialVersionUID = 1L;
	private final String[] kolomNamen = {"Artiest", "Titel", "Belgisch","Selecteer","Commentaar"};
	private PlaylistContainer inhoud;
	private final String TABLE_NAME;
	/**
	 * With false, the next event only re-arms the flag. This is what keeps the event fired by
	 * checkForEmptyRow from starting another check.
	 */
	private Boolean canCheckEmpty = false;

	public AbstractPlaylistTabelModel(String name) {
		this.TABLE_NAME=name;
		setInhoud(new PlaylistContainer(TABLE_NAME));
		// The listener is added after setInhoud, so that first event goes unseen. The explicit
		// fire below then only arms canCheckEmpty.
		this.addTableModelListener(this);
		fireTableDataChanged();
	}
	
	public PlaylistContainer getInhoud() {
		return inhoud;
	}

	public void setInhoud(PlaylistContainer inhoud) {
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
		if(row>=getRowCount())
			return null;
		PlaylistSong pSong=getRowEntry(row);
		if(pSong==null)
			return null;
		switch (col){
		case 0: return pSong.getArtiest();
		case 1: return pSong.getTitel();
		case 2: return pSong.isBelgisch();
		case 3: return pSong.isSelected();
		case 4: return pSong.getCommentaar();
		default: return null;
		}
	}

	@Override
	public Class<? extends Object> getColumnClass(int col) {
		Object c=getValueAt(0, col);
		if(c==null)
			return Integer.class;
		return c.getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Every cell, including the blank row, is editable; that blank row is where new songs are
		// entered.
		return true;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		PlaylistSong pSong=getRowEntry(row);
		switch (col) {
		case 0:
			// Columns 0, 1 and 4 cast to String and columns 2 and 3 to Boolean, so the editor must
			// deliver those types.
			pSong.setArtiest(CostumnParser.parseTekstMetHoofdletters((String)value));
			break;
		case 1:
			pSong.setTitel(CostumnParser.parseTekstMetHoofdletters((String)value));
			break;
		case 2:
			pSong.setBelgisch((Boolean) value);
			break;
		case 3:
			pSong.setSelected((Boolean) value);
			break;
		case 4:
			pSong.setCommentaar(CostumnParser.parseTekstMetHoofdletters((String)value));
			break;
		}
		// This event reaches tableChanged, which normally runs checkForEmptyRow. Filling in the
		// blank row therefore causes a new blank row to be added.
		fireTableCellUpdated(row, col);
	}
	
	/**
	 * Steps the container's iterator row times, so lookup is linear and follows the container's
	 * iteration order. It returns null when the iterator runs out before reaching row.
	 */
	public PlaylistSong getRowEntry(int row) {
		Iterator<PlaylistSong> it = inhoud.iterator();
		for(int i=0;i<row;i++) {
			if(it.hasNext())
				it.next();
			else
				return null;
		}		
		return it.next();
	}

	/**
	 * Deze listener controleert bij iedere verandering of het op canCheckEmpty staat.
	 * Indien het zo staat dan zal de {@link #checkForEmptyRow()} method opgeroepen worden.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if(canCheckEmpty)
			checkForEmptyRow();
		else
			canCheckEmpty=true;
	}
	
	/**
	 * Deze methode creeert een lijst van alle lege entries, verwijdert al deze
	 * en genereert daarop een lege entry.
	 */
	public void checkForEmptyRow() {
		// Empty songs are collected first and removed afterwards. Removing inside the for-each
		// would change the container while its iterator is in use.
		List<PlaylistSong> eSonglist = new ArrayList<PlaylistSong>();
		for(PlaylistSong f : this.inhoud){
			if(f.isEmpty())
				eSonglist.add(f);
		}
		for(PlaylistSong emptySong : eSonglist)
			inhoud.remove(emptySong);

		// One blank song is added after the removal, e.g. A, blank, B, blank leaves A and B plus
		// one new blank song.
		inhoud.add(new PlaylistSong("","",false,false,""));
		
		// The flag is cleared before firing. The fire re-enters tableChanged, which sees false,
		// re-arms the flag and returns, so the check does not recurse.
		canCheckEmpty=false;
		fireTableDataChanged();
	}
	
	public List<PlaylistSong> getSelectedItems() {
		List<PlaylistSong> returnList=new ArrayList<PlaylistSong>();
		for (PlaylistSong pSong : inhoud) {
			// A blank song is left out even if its Selecteer box is ticked.
			if(pSong.isSelected() && !pSong.isEmpty())
				returnList.add(pSong);
		}
		return returnList;		
	}
	
}
