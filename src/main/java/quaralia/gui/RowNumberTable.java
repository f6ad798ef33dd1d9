package quaralia.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Tabel met een kolom die de zichtbare rijen van een andere tabel nummert (1..n); bedoeld als
 * rij-header van diens scrollpane.
 */
public class RowNumberTable extends JTable {
	private static final long serialVersionUID = 1L;
	private final JTable HOOFD_TABEL;

	/**
	 * The model asks hoofdTabel for its row count on every call, so this column always has as many
	 * rows as the main table shows. Values are view positions counted from 1.
	 */
	public RowNumberTable(final JTable hoofdTabel) {
		// Het model telt de rijen van de hoofdtabel, zodat sorteren de nummering niet verandert.
		super(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return hoofdTabel.getRowCount();
			}

			@Override
			public int getColumnCount() {
				return 1;
			}

			@Override
			public Object getValueAt(int row, int col) {
				return row + 1;
			}
		});
		HOOFD_TABEL = hoofdTabel;

		setFocusable(false);
		getColumnModel().getColumn(0).setHeaderValue("");
		getColumnModel().getColumn(0).setPreferredWidth(40);
		setPreferredScrollableViewportSize(getPreferredSize());
		// Both tables must share one row height, or the numbers drift away from their rows.
		setRowHeight(HOOFD_TABEL.getRowHeight());

		// Rijen toegevoegd of verwijderd en een andere rijhoogte volgen de hoofdtabel
		final AbstractTableModel nummerModel = (AbstractTableModel) getModel();
		HOOFD_TABEL.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				// Any model event fires a full data change here, because inserts and deletes
				// change the row count.
				nummerModel.fireTableDataChanged();
			}
		});
		HOOFD_TABEL.addPropertyChangeListener("rowHeight", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				setRowHeight(HOOFD_TABEL.getRowHeight());
			}
		});
	}
}
