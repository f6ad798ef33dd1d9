/*
 * Drives the whole application through its GUI test base. The first test starts the main window
 * and checks its menu bar and the archive tab. It also checks a playlist tab opened afterwards.
 * The second test saves the archive under a new name, closes the window, and restarts with that
 * path to see the archive and the title restored.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import quaralia.gui.ArchiefTabel;
import quaralia.gui.ArchiefToolbar;
import quaralia.gui.MainToolbar;
import quaralia.gui.PlaylistTabel;
import quaralia.gui.RowNumberTable;
import quaralia.gui.SongInfoPanel;

public class StartTest extends GuiHulp {

	@Test
	public void startToontHoofdvensterMetArchiefEnPlaylistTab() throws Exception {
		start();
		assertTrue(venster.isShowing());
		assertTrue(venster.getTitle().startsWith("Wieters World Muziek Database"));
		assertEquals(1, alle(venster, MainToolbar.class).size());
		// The menu titles are read on the event thread and joined with a leading space each, then
		// trimmed, so four menus give exactly one space between names.
		assertEquals("Bestand Tabbladen Tools Help", edt(() -> {
			String s = "";
			for (int i = 0; i < venster.getJMenuBar().getMenuCount(); i++) {
				s += " " + venster.getJMenuBar().getMenu(i).getText();
			}
			return s.trim();
		}));
		assertEquals("Archief", venster.getMAIN_TABPANE().getTitleAt(0));
		assertEquals(1, alle(tab(0), ArchiefToolbar.class).size());
		// The first scroll pane on the archive tab must hold the archive table as its view and the
		// row number table as its row header.
		JScrollPane scroll = (JScrollPane) alle(tab(0), JScrollPane.class).get(0);
		assertInstanceOf(ArchiefTabel.class, scroll.getViewport().getView());
		assertInstanceOf(RowNumberTable.class, scroll.getRowHeader().getView());

		// Two five-field rows give the row header two rows, and row index 1 shows the number 2, so
		// numbering starts at 1.
		importeer("Archief", "A;Een;Lied;1;01/01/20", "A;Twee;Lied;1;01/01/20");
		JTable nummers = (JTable) scroll.getRowHeader().getView();
		assertEquals(2, (int) edt(() -> nummers.getRowCount()));
		assertEquals(2, edt(() -> nummers.getValueAt(1, 0)));

		// The name passed in lower case still leaves the title "Week" on tab index 1.
		tabblad("week");
		assertEquals("Week", venster.getMAIN_TABPANE().getTitleAt(1));
		JScrollPane plScroll = (JScrollPane) alle(tab(1), JScrollPane.class).get(0);
		assertInstanceOf(PlaylistTabel.class, plScroll.getViewport().getView());
		assertInstanceOf(RowNumberTable.class, plScroll.getRowHeader().getView());
		assertEquals(1, alle(tab(1), SongInfoPanel.class).size());
	}

	@Test
	public void startOpentLaatstGebruiktBestand() throws Exception {
		start();
		importeer("Archief", "A;Een;Lied;1;01/01/20");
		File f = new File(MAP, "laatste");
		CountDownLatch actie = menu("Bestand", "Opslaan Als");
		bestand(f);
		klaar(actie);
		// Saving adds the ".wwdb" extension to the chosen name, so the expected path is built the
		// same way.
		String pad = f.getAbsolutePath() + ".wwdb";
		sluit();

		// A fresh start that gets the saved path must reload its single row and show that path
		// after the dash in the title.
		start(0, 5, pad);
		assertEquals(1, main.getModel_ArchiefContainer().size());
		assertEquals("Wieters World Muziek Database - " + pad, venster.getTitle());
	}
}
