/*
 * Exercises printing and the Tools and Help menus through the GUI test base. Print output is
 * checked off screen: teken renders one page of a Printable onto a white image clipped to the
 * printable area, and paginas counts pages until NO_SUCH_PAGE, with a cap of 20. Each dialog flow
 * starts an action with a click or a menu choice and then answers the dialogs that action shows.
 * It then waits on the returned latch with klaar. annuleerPrinten dismisses the print dialog, or
 * the no-printer message, so print actions can finish in a test run.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import quaralia.gui.AbstractPlaylistTabelModel;
import quaralia.gui.PlaylistTabel;
import quaralia.gui.StatPanel;
import quaralia.model.ArchiefSong;
import quaralia.model.PrintEpisode;
import quaralia.model.PrintPlaylist;

/** Printen, het menu Tools en het menu Help. */
public class ToolsTest extends GuiHulp {

	/** Aantal pagina's dat een Printable tekent op een blad met marges van een inch. */
	static int paginas(Printable p, int orientatie) throws Exception {
		// A new PageFormat uses the default paper, which is 612 by 792 points with one-inch
		// margins; only the orientation changes here.
		PageFormat pf = new PageFormat();
		pf.setOrientation(orientatie);
		return paginas(p, pf);
	}

	static int paginas(Printable p, PageFormat pf) throws Exception {
		int i = 0;
		// Pages are requested in order 0, 1, 2 and so on, as a print job would request them; the
		// cap of 20 stops a Printable that never reports NO_SUCH_PAGE.
		while (i < 20 && teken(p, pf, i) != null) {
			i++;
		}
		return i;
	}

	/** Tekent een pagina op een wit blad; null als ze niet bestaat. */
	static BufferedImage teken(Printable p, PageFormat pf, int i) throws Exception {
		// The image size is the page size in points, truncated to int, so a default portrait page
		// gives 612 by 792 pixels.
		BufferedImage beeld = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = beeld.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, beeld.getWidth(), beeld.getHeight());
		// Clipping to the printable area keeps anything drawn inside the margins off the image, as
		// on real paper.
		g.setClip((int) pf.getImageableX(), (int) pf.getImageableY(), (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
		// A blank but existing page still returns its image; only NO_SUCH_PAGE gives null.
		return p.print(g, pf, i) == Printable.NO_SUCH_PAGE ? null : beeld;
	}

	/** Sluit de printdialoog van het systeem, of de melding dat er geen printer is. */
	static void annuleerPrinten() throws Exception {
		Window w = null;
		// The check runs up to 200 times, 50 ms apart, so about ten seconds in all, and takes the
		// first showing JDialog it finds on the event thread.
		for (int keer = 0; w == null && keer < 200; keer++) {
			Thread.sleep(50);
			w = edt(() -> {
				for (Window v : Window.getWindows()) {
					if (v.isShowing() && v instanceof JDialog) {
						return v;
					}
				}
				return null;
			});
		}
		assertNotNull(w, "geen printdialoog");
		// A dialog that holds an option pane is a plain message and is closed with OK; any other
		// dialog is treated as the system print dialog.
		if (!alle(w, JOptionPane.class).isEmpty()) {
			druk(OK);
			return;
		}
		// Buttons are matched by the English text "Cancel", so a print dialog with other labels
		// stays open.
		for (Component c : alle(w, AbstractButton.class)) {
			if ("Cancel".equals(((AbstractButton) c).getText())) {
				klik((AbstractButton) c);
			}
		}
	}

	@Test
	public void printAfleveringEnPlaylist() throws Exception {
		start();
		// een leeg archief geeft een lege keuzelijst
		CountDownLatch actie = klik(knop(tab(0), "Print Aflevering"));
		druk(OK);
		klaar(actie);
		// Opens the playlist tab at index 1, which the later steps use.
		tabblad("Week");
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "B;Abba;Help;2;08/01/20", "A;Clouseau;Domino;2;08/01/20");
		actie = klik(knop(tab(0), "Print Aflevering"));
		// Picks episode 2, which holds the two songs dated 08/01/20.
		kies(2);
		annuleerPrinten();
		klaar(actie);
		// Rendering directly shows that episode 2 fits on one portrait page.
		assertEquals(1, paginas(new PrintEpisode(2, main), PageFormat.PORTRAIT));

		importeer("Week", "Queen;Sos;false", "Abba;Help;true");
		klaar(klik(knop(tab(1), "Alles (De)selecteren")));
		actie = klik(knop(tab(1), "Print Geselecteerden"));
		annuleerPrinten();
		klaar(actie);
		PlaylistTabel tabel = (PlaylistTabel) alle(tab(1), PlaylistTabel.class).get(0);
		assertEquals(1, paginas(new PrintPlaylist(((AbstractPlaylistTabelModel) tabel.getModel()).getSelectedItems(), "Week", main), PageFormat.LANDSCAPE));
		// ook een blad waar enkel de titel en de kop op passen raakt op
		for (int hoogte = 60; hoogte < 140; hoogte += 4) {
			PageFormat pf = new PageFormat();
			pf.setOrientation(PageFormat.LANDSCAPE);
			Paper blad = new Paper();
			// In landscape the paper is turned, so the imageable width of 60 to 136 points becomes
			// the vertical room on the page.
			blad.setImageableArea(72, 72, hoogte, 650);
			pf.setPaper(blad);
			// Allowing up to two pages checks that printing stops instead of running to the cap of
			// 20 when a page barely holds the header.
			assertTrue(paginas(new PrintPlaylist(((AbstractPlaylistTabelModel) tabel.getModel()).getSelectedItems(), "Week", main), pf) <= 2, "hoogte " + hoogte);
			assertTrue(paginas(new PrintEpisode(2, main), pf) <= 2, "hoogte " + hoogte);
		}
	}

	@Test
	public void printAfleveringGaatNaarMeerderePaginas() throws Exception {
		start();
		List<String> regels = new ArrayList<>();
		// Each pass adds six rows, so episode 1 gets 30 rows and episode 3 gets 120 rows over the
		// categories B, C and D.
		for (int i = 0; i < 30; i++) {
			regels.add("A;Groep " + i + ";Titel;1;01/01/20");
			regels.add("B;Groep " + i + ";Titel;2;08/01/20");
			regels.add("B;Groep " + i + ";Titel;3;15/01/20");
			regels.add("C;Groep " + i + ";Titel;3;15/01/20");
			regels.add("C;Andere " + i + ";Titel;3;15/01/20");
			regels.add("D;Groep " + i + ";Titel;3;15/01/20");
		}
		importeer("Archief", regels.toArray(new String[0]));
		// Thirty rows of episode 1 still fit on one portrait page.
		assertEquals(1, paginas(new PrintEpisode(1, main), PageFormat.PORTRAIT));
		// B (30), C (60, over twee pagina's) en D (30)
		assertEquals(4, paginas(new PrintEpisode(3, main), PageFormat.PORTRAIT));
		// de eerste pagina ziet er de eerste keer uit zoals daarna
		PrintEpisode afl = new PrintEpisode(3, main);
		PageFormat pf = new PageFormat();
		// Both renders are read as full 612 by 792 pixel arrays, row by row, so any pixel that
		// differs on the second drawing fails the test.
		assertArrayEquals(teken(afl, pf, 0).getRGB(0, 0, 612, 792, null, 0, 612), teken(afl, pf, 0).getRGB(0, 0, 612, 792, null, 0, 612));
	}

	@Test
	public void datumRepareren() throws Exception {
		start();
		CountDownLatch actie = menu("Tools", "Aflevering Datum Repareren");
		// With an empty archive a single OK ends the repair action.
		druk(OK);
		klaar(actie);
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "B;Abba;Help;2;08/01/20", "A;Clouseau;Domino;2;08/01/20");
		actie = menu("Tools", "Aflevering Datum Repareren");
		// Chooses episode 2 and then answers the two date prompts; both songs of episode 2 end up
		// dated 09/01/20, while episode 1 keeps 01/01/20.
		kies(2);
		kies("9/1/2020");
		kies("09/01/2020");
		klaar(actie);
		String s = "";
		for (ArchiefSong a : main.getModel_ArchiefContainer()) {
			s += new SimpleDateFormat("dd/MM/yy").format(a.getAflDatum()) + ";";
		}
		assertEquals("01/01/20;09/01/20;09/01/20;", s);
		// The trailing "*" in the title marks the archive as changed but not saved.
		assertTrue(venster.getTitle().endsWith("*"));
	}

	@Test
	public void checkAfleveringNummersEnDatums() throws Exception {
		// Each case gives two archive rows and the expected text: one number with two dates, one
		// date with two numbers, numbers 1 and 3 with no 2 between them, and a consistent pair.
		String[][] gevallen = {
				{"A;Queen;Sos;1;01/01/20", "A;Abba;Help;1;02/01/20", "Er bestaat een aflevering (nr. 1) waarbij meerdere datums"},
				{"A;Queen;Sos;1;01/01/20", "A;Abba;Help;2;01/01/20", "Er bestaat een aflevering (datum: 01/01/20) waarbij meerdere aflevering nummers"},
				{"A;Queen;Sos;1;01/01/20", "A;Abba;Help;3;15/01/20", "De aflevering met nummer 2 bestaat niet"},
				{"A;Queen;Sos;1;01/01/20", "A;Abba;Help;2;08/01/20", "Check complete!"}};
		for (String[] geval : gevallen) {
			// Each case starts and closes its own window, so no case sees rows from an earlier
			// one.
			start();
			importeer("Archief", geval[0], geval[1]);
			CountDownLatch actie = menu("Tools", "Check AflNr's & AflDatums");
			assertTrue(boodschap().contains(geval[2]), boodschap());
			druk(OK);
			// A case that finds an error shows it first and then always ends with "Check
			// complete!".
			if (!geval[2].startsWith("Check")) {
				assertEquals("Check complete!", boodschap());
				druk(OK);
			}
			klaar(actie);
			sluit();
		}
	}

	@Test
	public void checkGaatVerderNaMeerdereDatums() throws Exception {
		start();
		// Number 1 has two dates and number 2 is missing, so both problems must be reported in
		// turn before the final message.
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "A;Abba;Help;1;02/01/20", "A;Abba;Sos;3;15/01/20");
		CountDownLatch actie = menu("Tools", "Check AflNr's & AflDatums");
		assertTrue(boodschap().contains("(nr. 1) waarbij meerdere datums"), boodschap());
		druk(OK);
		assertTrue(boodschap().contains("De aflevering met nummer 2 bestaat niet"), boodschap());
		druk(OK);
		assertEquals("Check complete!", boodschap());
		druk(OK);
		klaar(actie);
	}

	@Test
	public void statistiekenEnOver() throws Exception {
		start();
		CountDownLatch actie = menu("Help", "Archief Statistieken");
		assertTrue(boodschap().startsWith("Nog geen nummers in het archief!"));
		druk(OK);
		klaar(actie);

		importeer("Archief", "A;Queen;Sos;1;01/01/20", "B;Abba;Help;2;08/01/20", "A;Queen;Domino;3;15/01/21");
		// The second time the statistics open from a button on the main window instead of the
		// menu.
		actie = klik(knop(venster, "Archief Statistieken"));
		StatPanel stats = getoond(StatPanel.class);
		// Label texts are joined with "|" in component order, so each label sits next to its value
		// in the string.
		String tekst = edt(() -> {
			String s = "";
			for (Component c : alle(stats, JLabel.class)) {
				s += ((JLabel) c).getText() + "|";
			}
			return s;
		});
		druk(OK);
		klaar(actie);
		// Counts by category: two rows in A and one in B.
		assertTrue(tekst.contains("A: |2|B: |1|"), tekst);
		// Per year: 2020 covers episodes 1 and 2, and 2021 covers episode 3 alone.
		assertTrue(tekst.contains("2020: |2|Aflevering Nrs: |van 1 tot 2 (2 afl)|2021: |1|Aflevering Nrs: |van 3 tot 3 (1 afl)|"), tekst);
		// The totals count distinct artists and titles, take the first date as the start, and
		// report both the date and the number of the last episode.
		assertTrue(tekst.contains("artiesten: |2|Aantal verschillende titels: |3|Aantal belgische titels: |0|Totaal aantal nummers gespeeld: |3|"
				+ "Sinds: |01/01/20|Laatse aflevering (Datum): |15/01/21|Laatse aflevering (afl Nr): |3|"), tekst);

		actie = menu("Help", "Over");
		assertTrue(boodschap().contains("Huidige Release: V1.30"));
		druk(OK);
		klaar(actie);
	}
}
