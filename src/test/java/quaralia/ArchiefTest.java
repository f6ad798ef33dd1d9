/*
 * Drives the Archive tab the way a user would, through the GuiHulp helpers: it presses buttons,
 * fills in the song dialog's one-row table and answers the option panes, then checks the archive
 * container. Each test begins with start(), so preferences are reset and a new MainController is
 * built. A button that opens a modal dialog is pressed with klik, which returns a latch; the
 * dialog is answered first and klaar(actie) is called last, after the action has finished. The
 * tests cover adding, editing and deleting, play counts, the Belgian conflict prompt, search and
 * copying to a playlist.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import quaralia.gui.ArchiefSearch;
import quaralia.gui.ArchiefTabel;
import quaralia.model.ArchiefSong;

/** De knoppen van het tabblad Archief. */
public class ArchiefTest extends GuiHulp {

	/**
	 * Looked up again on every call through the current main controller, so it always refers to
	 * the window of the running test.
	 */
	private ArchiefTabel tabel() {
		return main.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL();
	}

	/** Selecteert de rijen (in beeld) met deze artiest, zoals een klik. */
	private void selecteer(String... artiesten) throws Exception {
		// Runs on the event thread. It clears the selection first, so only the listed artists end
		// up selected. Column 1 of the view holds the displayed artist, so callers pass the
		// capitalised form, for example "De Kreuners", not "de kreuners".
		edt(() -> {
			tabel().clearSelection();
			for (int i = 0; i < tabel().getRowCount(); i++) {
				for (String a : artiesten) {
					if (a.equals(tabel().getValueAt(i, 1))) {
						tabel().addRowSelectionInterval(i, i);
					}
				}
			}
			return null;
		});
	}

	/** Vult de songdialoog in: kolommen code, artiest, titel, nr, datum, belgisch, commentaar. */
	private void vulIn(Object... waarden) throws Exception {
		// Waits for the dialog's table, then writes row 0, column i. The argument order must
		// therefore follow the columns listed above. A null skips its column, so values typed
		// earlier stay in place.
		JTable t = getoond(JTable.class);
		edt(() -> {
			for (int i = 0; i < waarden.length; i++) {
				if (waarden[i] != null) {
					t.setValueAt(waarden[i], 0, i);
				}
			}
			return null;
		});
	}

	/**
	 * Builds "artist/title:artistCount,titleCount" for each archive entry, in container order,
	 * separated by spaces. The trim drops the trailing space, and an empty archive gives "".
	 */
	private String tellingen() {
		String s = "";
		for (ArchiefSong a : main.getModel_ArchiefContainer()) {
			s += a.getArtiest() + "/" + a.getTitel() + ":" + a.getAantArtiesten() + "," + a.getAantTitels() + " ";
		}
		return s.trim();
	}

	@Test
	public void toevoegenWijzigenVerwijderen() throws Exception {
		start();
		CountDownLatch actie = klik(knop(tab(0), "Toevoegen"));
		// The title is left empty, so Ok shows the "not all fields filled in" message and the
		// dialog stays open for the next vulIn.
		vulIn("x1", "de kreuners", "", 12);
		druk("Ok");
		assertTrue(boodschap().startsWith("Alle vakjes zijn niet ingevuld"));
		druk(OK);
		// A date written with dashes, "31-12-2020", is refused. The slash form "05/03/21" given
		// next is accepted.
		vulIn(null, null, "ik wil je", null, "31-12-2020", true, "live");
		druk("Ok");
		assertTrue(boodschap().startsWith("De Datum staat niet"));
		druk(OK);
		vulIn(null, null, null, null, "05/03/21");
		druk("Ok");
		klaar(actie);
		ArchiefSong a = main.getModel_ArchiefContainer().getEntry(0);
		// Shows how input is normalised: the code becomes upper case ("x1" to "X1"), the text
		// becomes capitalised per word ("ik wil je" to "Ik Wil Je"), and a first entry has both
		// counts at 1.
		assertEquals("X1|De Kreuners|Ik Wil Je|12|true|Live|1,1", a.getAflCode() + "|" + a.getArtiest() + "|" + a.getTitel() + "|"
				+ a.getAflNr() + "|" + a.isBelgisch() + "|" + a.getCommentaar() + "|" + a.getAantArtiesten() + "," + a.getAantTitels());
		// A title ending in "*" marks unsaved changes.
		assertTrue(venster.getTitle().endsWith("*"));

		selecteer("De Kreuners");
		actie = klik(knop(tab(0), "Edit"));
		vulIn(null, null, "Ver Weg");
		// Reset Waarden restores the stored row, so the "Ver Weg" typed just before is discarded,
		// as the next assertion checks.
		druk("Reset Waarden");
		JTable dialoog = getoond(JTable.class);
		assertEquals("Ik Wil Je", edt(() -> dialoog.getValueAt(0, 2)));
		vulIn(null, null, "ver weg");
		druk("Ok");
		klaar(actie);
		// Changing only the title leaves both counts at 1 for the single entry.
		assertEquals("De Kreuners/Ver Weg:1,1", tellingen());

		selecteer("De Kreuners");
		actie = klik(knop(tab(0), "Delete"));
		druk(JA);
		klaar(actie);
		assertEquals(0, main.getModel_ArchiefContainer().size());
	}

	@Test
	public void speeltellingenNaToevoegenEnVerwijderen() throws Exception {
		start();
		// Import traced: Queen appears twice, so both Queen rows have artist count 2. Sos appears
		// under two artists but is counted per artist and title, so each Sos row has title count
		// 1.
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "A;Queen;Help;2;08/01/20", "A;Abba;Sos;2;08/01/20");
		assertEquals("Queen/Sos:2,1 Queen/Help:2,1 Abba/Sos:1,1", tellingen());
		CountDownLatch actie = klik(knop(tab(0), "Toevoegen"));
		vulIn("A", "queen", "sos", 3, "15/01/20");
		druk("Ok");
		klaar(actie);
		// The new Queen/Sos is appended at the end. Every Queen row goes to artist count 3, and
		// both Queen/Sos rows go to title count 2, while Abba/Sos stays at 1,1.
		assertEquals("Queen/Sos:3,2 Queen/Help:3,1 Abba/Sos:1,1 Queen/Sos:3,2", tellingen());

		selecteer("Queen");
		edt(() -> {
			// Clears the whole Queen selection again, so only the row whose title (column 2) is
			// Help is selected when Delete is pressed.
			tabel().removeRowSelectionInterval(0, tabel().getRowCount() - 1);
			for (int i = 0; i < tabel().getRowCount(); i++) {
				if ("Help".equals(tabel().getValueAt(i, 2))) {
					tabel().addRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		actie = klik(knop(tab(0), "Delete"));
		druk(JA);
		klaar(actie);
		// With Queen/Help removed, the Queen artist count falls from 3 to 2 on the remaining rows,
		// while the Queen/Sos title count stays 2.
		assertEquals("Queen/Sos:2,2 Abba/Sos:1,1 Queen/Sos:2,2", tellingen());
	}

	@Test
	public void tegendraadsBelgischVraagtEerst() throws Exception {
		start();
		// The import line carries no Belgian field and the entry is treated as not Belgian, so
		// adding Clouseau as Belgian triggers the conflict prompt.
		importeer("Archief", "A;Clouseau;Domino;1;01/01/20");
		CountDownLatch actie = klik(knop(tab(0), "Toevoegen"));
		vulIn("A", "clouseau", "louise", 2, "08/01/20", true);
		druk("Ok");
		assertTrue(boodschap().contains("Clouseau is aangeduid als zowel belgisch als niet belgisch"));
		// Cancelling the conflict aborts the whole addition, so the archive still holds only the
		// imported entry.
		druk(ANNULEER);
		klaar(actie);
		assertEquals(1, main.getModel_ArchiefContainer().size());

		actie = klik(knop(tab(0), "Toevoegen"));
		vulIn("A", "clouseau", "louise", 2, "08/01/20", true);
		druk("Ok");
		// Choosing Belgisch makes every Clouseau entry Belgian, the earlier one included. Only
		// Clouseau entries exist here, so the loop checks them all.
		kies("Belgisch");
		klaar(actie);
		for (ArchiefSong a : main.getModel_ArchiefContainer()) {
			assertTrue(a.isBelgisch(), a.getTitel());
		}
	}

	@Test
	public void zoekenTeltEnSelecteertVolgende() throws Exception {
		start();
		// "queen" occurs in two artists (Queen and Queens Of The Stone Age) and in one title
		// (Queen Of Hearts).
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "A;Abba;Queen Of Hearts;1;01/01/20", "A;Queens Of The Stone Age;Go;1;01/01/20");
		klaar(klik(knop(tab(0), "Zoeken")));
		ArchiefSearch zoek = getoond(ArchiefSearch.class);
		edt(() -> {
			zoek.getZoekVak().setText("queen");
			return null;
		});
		List<Object> gevonden = new ArrayList<>();
		// Three Next presses select Queen, Queens Of The Stone Age and then Queen again, so the
		// search wraps around after the last hit. The count of 2 shows that only artists were
		// searched.
		for (int i = 0; i < 3; i++) {
			klaar(klik(zoek.getZoekNextButton()));
			gevonden.add(edt(() -> tabel().getValueAt(tabel().getSelectedRow(), 1)));
		}
		assertEquals("2 resultaten gevonden", zoek.getResultLabel().getText());
		assertEquals(List.of("Queen", "Queens Of The Stone Age", "Queen"), gevonden);
		edt(() -> {
			// With the title box checked, the count for "queen" becomes 1, so only the title Queen
			// Of Hearts is counted.
			zoek.getZoekTitel().setSelected(true);
			return null;
		});
		klaar(klik(zoek.getZoekNextButton()));
		assertEquals("1 resultaten gevonden", zoek.getResultLabel().getText());
		// dezelfde term opnieuw met rij 0 geselecteerd en geen treffer meer: het zoeken stopt
		edt(() -> {
			zoek.getZoekVak().setText("hearts");
			return null;
		});
		klaar(klik(zoek.getZoekNextButton()));
		assertEquals(0, (int) edt(() -> tabel().getSelectedRow()));
		edt(() -> {
			zoek.getZoekArtiest().setSelected(true);
			return null;
		});
		klaar(klik(zoek.getZoekNextButton()));
		// "hearts" matches no artist, so the count is 0 and the selection stays on row 0.
		assertEquals("0 resultaten gevonden", zoek.getResultLabel().getText());
		assertEquals(0, (int) edt(() -> tabel().getSelectedRow()));
	}

	@Test
	public void kopieerNaarPlaylist() throws Exception {
		start();
		// The Week tab must exist before Kopieer naar Playlist can offer it in the choice dialog.
		tabblad("Week");
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "A;Abba;Help;1;01/01/20", "A;Clouseau;Go;1;01/01/20");
		selecteer("Queen", "Abba");
		CountDownLatch actie = klik(knop(tab(0), "Kopieer naar Playlist"));
		kies("Week");
		klaar(actie);
		String s = "";
		for (int i = 0; i < 3; i++) {
			s += main.getDATA_OPS_CONTROLLER().getPlaylist("Week").getPlaylistLijst().get(i).getArtiest() + ";";
		}
		// The songs arrive as Abba then Queen, not in import order. The third row's empty artist
		// is the blank row the playlist keeps at its end.
		assertEquals("Abba;Queen;;", s);
	}
}
