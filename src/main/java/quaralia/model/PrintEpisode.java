package quaralia.model;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import quaralia.controller.CostumnParser;
import quaralia.controller.MainController;

/**
 * Prints one episode of the archive as tables, one per playlist code in sorted order. It first
 * tries to fit everything on one page and switches to a per-page layout for good once that fails.
 */
public class PrintEpisode implements Printable {

	/**
	 * @param aflNr nummer van de te printen aflevering
	 * @param main de mainController die naar het Model_ArchiefContainer verwijst
	 */
	public PrintEpisode (final int aflNr,final MainController main) {
		this.MAIN_CONTROLLER = main;
		this.aflNR = aflNr;
		// Only archive songs whose episode number equals aflNr are kept. The count per playlist
		// code drives both the table order and the paging later on.
		final List<ArchiefSong> archief = this.MAIN_CONTROLLER.getModel_ArchiefContainer().getArchiefLijst();
		this.printSongList = new ArrayList<ArchiefSong>();
		this.playlistAantallen = new TreeMap<String, Integer>();
		for (final ArchiefSong aSong : archief) {
			if (aSong.getAflNr() == this.aflNR) {//If song is deel van deze aflevering
				this.printSongList.add(aSong);
				// These counts are keyed by the exact code string. getPlaylistInhoud matches codes
				// ignoring case, so two codes that differ only in case get separate counts but
				// share one table's contents.
				if (this.playlistAantallen.containsKey(aSong.getAflCode())) {
					this.playlistAantallen.put(aSong.getAflCode(), (this.playlistAantallen.get(aSong.getAflCode()) + 1));
				}
				else {
					this.playlistAantallen.put(aSong.getAflCode(), 1);
				}
			}
		}
	}

	/**
	 * This starts true and only ever flips to false, on the first print call that overflows. After
	 * that, every call including reprints of page 0 uses the multi-page path.
	 */
	private boolean singlePage = true;


	private final MainController MAIN_CONTROLLER;

	private final int aflNR;

	private final List<ArchiefSong> printSongList;

	private final SortedMap<String, Integer> playlistAantallen;

	private static final int COLUMN_WIDTH_NR = 20;
	private static final int COLUMN_WIDTH_GROEP = 170;
	private static final int COLUMN_WIDTH_TITEL = 170;

	private static final int BORDER_PADDING = 2;

	private static final Font wietersWorldFont = new Font("Calibri", Font.BOLD, 36);
	private static final Font playlistTitelFont = new Font("Calibri", Font.PLAIN, 22);
	private static final Font normalTextFont = new Font("Calibri", Font.PLAIN, 11);
	private static final Font headerFont = new Font("Calibri", Font.BOLD, 11);

	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException {
		// Eerst wordt geprobeerd de aflevering op een enkele pagina te printen

		final Graphics2D g2 = (Graphics2D) graphics;
		// printSinglePage draws onto the page even when it then finds the content too tall. In
		// that case the page is made blank again before printMultiPage draws on it.
		if (this.singlePage) {
			printSinglePage(g2);
			if (!this.singlePage) {
				g2.setColor(Color.WHITE);
				g2.fill(g2.getClipBounds());
			}
		}
		// Ga singlePage opnieuw evalueren na printSinglePage()
		if (this.singlePage) {
			// On the single-page path every index above 0 reports NO_SUCH_PAGE, so the print
			// system stops after page 0.
			if (pageIndex == 0) {// De eerste pagina is een succes
				return PAGE_EXISTS;
			}
			else { // Alles past op de eerste pagina, er zijn geen verdere pagina's
				return NO_SUCH_PAGE;
			}
		}
		else { // singlePage = false;
			return printMultiPage(g2, pageIndex);
		}
	}

	private void printSinglePage(final Graphics2D g2) {
		// Declaraties voor het tekenen

		int x = (int) g2.getClipBounds().getX();
		int y = (int) g2.getClipBounds().getY();
		final int borderY = y;
		// The width is reduced by 1 so the right border line at x + breedte falls inside the clip.
		final int breedte = g2.getClipBounds().width - 1;
		final int hoogte = g2.getClipBounds().height;

		y = printTitel(g2, y);

		FontMetrics fm;

		for (final String playlistNaam : this.playlistAantallen.keySet()) {
			g2.setFont(playlistTitelFont);
			g2.setColor(Color.blue);
			fm = g2.getFontMetrics();
			g2.drawString(playlistNaam, x, y += fm.getHeight());

			y += (fm.getDescent() + fm.getLeading());

			int rowX = x;
			// lijn boven kopregel
			g2.setColor(Color.BLACK);
			g2.setFont(headerFont);
			fm = g2.getFontMetrics();
			g2.drawLine(rowX, y, x + breedte, y);// y is al correct na updaten
			// lijn boven !nr! post + nr post
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString("Nr", rowX + BORDER_PADDING, y + fm.getAscent());
			// lijn boven !groep! post + groep post
			rowX += COLUMN_WIDTH_NR;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString("Groep", rowX + BORDER_PADDING, y + fm.getAscent());
			// lijn boven !titel! post + titel post
			rowX += COLUMN_WIDTH_GROEP;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString("Titel", rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn boven !comm! post + comm post tem einde van tabel
			rowX += COLUMN_WIDTH_TITEL;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString("Commentaar", rowX + BORDER_PADDING, y + fm.getAscent());
			// lijn bij einde tabel
			g2.drawLine(x + breedte, y, x + breedte, y + fm.getHeight());
			// horizontale lijn onder kopregel
			g2.drawLine(x, y += fm.getHeight(), x + breedte, y);

			// songs van deze playlist
			final SortedSet<ArchiefSong> inhoud = getPlaylistInhoud(playlistNaam);

			g2.setFont(normalTextFont);
			fm = g2.getFontMetrics();

			// Numbering restarts at 1 for each playlist. toArray is rebuilt on every row, which
			// costs quadratic time for long playlists.
			for (int i = 0; i < inhoud.size(); i++) {
				final ArchiefSong aSong = (ArchiefSong) inhoud.toArray()[i];

				// lijn linkerbord van aflevering + nr
				rowX = x;
				g2.drawLine(rowX, y, rowX, y + fm.getHeight());// rowX is x
				g2.drawString("" + (i + 1), rowX + BORDER_PADDING, y + fm.getAscent());

				// lijn tussen nr en groep + groep
				rowX += COLUMN_WIDTH_NR;
				g2.drawLine(rowX, y, rowX, y + fm.getHeight());
				final String cellString = aSong.getArtiest() + (aSong.isBelgisch() ? " (BE)" : "");
				g2.drawString(CostumnParser.fitInCell(cellString, rowX + BORDER_PADDING, rowX + COLUMN_WIDTH_GROEP - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

				// lijn tussen groep + titel
				rowX += COLUMN_WIDTH_GROEP;
				g2.drawLine(rowX, y, rowX, y + fm.getHeight());
				g2.drawString(CostumnParser.fitInCell(aSong.getTitel(), rowX + BORDER_PADDING, rowX + COLUMN_WIDTH_TITEL - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

				// lijn tussen titel + commentaar
				rowX += COLUMN_WIDTH_TITEL;
				g2.drawLine(rowX, y, rowX, y + fm.getHeight());
				g2.drawString(CostumnParser.fitInCell(aSong.getCommentaar(), rowX + BORDER_PADDING, x + breedte - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

				// lijn bij einde tabel
				g2.drawLine(x + breedte, y, x + breedte, y + fm.getHeight());

				// horizontale lijnen tss de rijen
				g2.drawLine(x, y += fm.getHeight(), x + breedte, y);
			}
			// The overflow check runs only after a whole playlist table is drawn, so the last
			// table may already run past the bottom edge before the layout switches.
			if (y > (borderY + hoogte)) {
				this.singlePage = false;
				return;
			}

		}
	}

	/**
	 * Each page shows at most one playlist, and a playlist longer than a page continues on the
	 * next pages. The page's playlist and first row are recomputed from pageIndex on every call,
	 * because print calls are independent.
	 */
	private int printMultiPage(final Graphics2D g2, final int pageIndex) {
		// Gebruik pageIndex om bij elke oproep van printMultiPage() een nieuwe tabel te tekenen volgens gepaste afmetingen

		// Declaraties voor het tekenen
		int x = (int) g2.getClipBounds().getX() + 1;
		int y = (int) g2.getClipBounds().getY() + 1;
		final int borderY = y;
		final int breedte = g2.getClipBounds().width - 2;
		final int hoogte = g2.getClipBounds().height - 2;

		FontMetrics fm;

		y = printTitel(g2, y);

		// Bepaal Data Startpunt (DSP)
		g2.setFont(playlistTitelFont);
		g2.setColor(Color.blue);
		fm = g2.getFontMetrics();
		// This mirrors the vertical space used for the playlist name and the header row below, so
		// aantNummers matches the rows actually drawn. Changing those fonts or spacings means
		// changing this estimate too.
		int startData = y + fm.getHeight() + fm.getDescent() + fm.getLeading();

		g2.setFont(headerFont);
		fm = g2.getFontMetrics();
		startData += fm.getHeight();

		g2.setFont(normalTextFont);
		fm = g2.getFontMetrics();
		// Whole rows that fit under the header. Example: with 700 px left and a 14 px row height,
		// this gives 50 rows. If the title and header already fill the page, it is still 1, so
		// the loop below ends each playlist.
		final int aantNummers = Math.max(1, (borderY + hoogte - startData) / fm.getHeight());

		int startIndex; // Actuele startIndex voor deze pagina
		String playlistNaam; // playlistNaam voor deze pagina
		int nummersInPlaylist; // resterende nummers van de playlist voor deze pagina

		// Loop de voorgaande pagina's af om de playlist en startpositie van deze pagina te vinden
		final Iterator<String> playlistIterator = this.playlistAantallen.keySet().iterator();
		// This throws when the episode has no songs.
		playlistNaam = playlistIterator.next();
		nummersInPlaylist = this.playlistAantallen.get(playlistNaam).intValue();

		// This subtracts one page of rows per earlier page. Example: 50 rows per page and a
		// playlist of 120 leaves 70, then 20. Another subtraction reaches -30, which moves to the
		// next playlist, so the last page of each playlist is only partly filled.
		for (int i = 1; i <= pageIndex; i++) {
			nummersInPlaylist -= aantNummers;
			if (nummersInPlaylist <= 0) {
				// Naar een nieuwe playlist, Nakijken of een nieuwe playlist bestaat
				if (playlistIterator.hasNext()) {
					playlistNaam = playlistIterator.next();
					nummersInPlaylist = this.playlistAantallen.get(playlistNaam).intValue();
				}
				else return NO_SUCH_PAGE;
			}
		}
		// Example: 120 - 20 = 100, so this page starts at row index 100 of the playlist.
		startIndex = this.playlistAantallen.get(playlistNaam).intValue() - nummersInPlaylist;
		// tekening opzetten

		// playlistnaam
		g2.setFont(playlistTitelFont);
		g2.setColor(Color.blue);
		fm = g2.getFontMetrics();
		g2.drawString(playlistNaam, x, y += fm.getHeight());

		y += (fm.getDescent() + fm.getLeading());

		int rowX = x;
		// lijn boven kopregel
		g2.setColor(Color.BLACK);
		g2.setFont(headerFont);
		fm = g2.getFontMetrics();
		g2.drawLine(rowX, y, x + breedte, y);// y is al correct na updaten
		// lijn boven !nr! post + nr post
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Nr", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn boven !groep! post + groep post
		rowX += COLUMN_WIDTH_NR;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Groep", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn boven !titel! post + titel post
		rowX += COLUMN_WIDTH_GROEP;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Titel", rowX + BORDER_PADDING, y + fm.getAscent());

		// lijn boven !comm! post + comm post tem einde van tabel
		rowX += COLUMN_WIDTH_TITEL;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Commentaar", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn bij einde tabel
		g2.drawLine(x + breedte, y, x + breedte, y + fm.getHeight());
		// horizontale lijn onder kopregel
		g2.drawLine(x, y += fm.getHeight(), x + breedte, y);

		// songs van deze playlist
		final SortedSet<ArchiefSong> currentPlaylist = getPlaylistInhoud(playlistNaam);

		g2.setFont(normalTextFont);
		fm = g2.getFontMetrics();

		// Rows past the end of the playlist draw nothing, which leaves the rest of the page empty.
		for (int i = startIndex; i < (startIndex + aantNummers); i++) {
			ArchiefSong aSong;
			try { // indexen voorbij het einde van de playlist worden overgeslagen
				aSong = (ArchiefSong) currentPlaylist.toArray()[i];
			} catch (final IndexOutOfBoundsException e) {
				continue;
			}

			// lijn linkerbord van aflevering + nr
			rowX = x;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());// rowX is x
			// The number is the position in the whole playlist, so it continues across pages.
			g2.drawString("" + (i + 1), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn tussen nr en groep + groep
			rowX += COLUMN_WIDTH_NR;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			final String cellString = aSong.getArtiest() + (aSong.isBelgisch() ? " (BE)" : "");
			g2.drawString(CostumnParser.fitInCell(cellString, rowX + BORDER_PADDING, rowX + COLUMN_WIDTH_GROEP - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn tussen groep + titel
			rowX += COLUMN_WIDTH_GROEP;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString(CostumnParser.fitInCell(aSong.getTitel(), rowX + BORDER_PADDING, rowX + COLUMN_WIDTH_TITEL - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn tussen titel + commentaar
			rowX += COLUMN_WIDTH_TITEL;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString(CostumnParser.fitInCell(aSong.getCommentaar(), rowX + BORDER_PADDING, x + breedte - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn bij einde tabel
			g2.drawLine(x + breedte, y, x + breedte, y + fm.getHeight());

			// horizontale lijnen tss de rijen
			g2.drawLine(x, y += fm.getHeight(), x + breedte, y);
		}

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Draws the show title and, on the same baseline, the episode number on the left and the date
	 * on the right. It returns the baseline y of that second line.
	 */
	private int printTitel(final Graphics2D g2, int y) {
		// Declaraties voor tekenen
		final int breedte = g2.getClipBounds().width;
		final int x = (int) g2.getClipBounds().getX();

		FontMetrics fm;

		// Start Print Titel
		g2.setFont(wietersWorldFont);
		fm = g2.getFontMetrics();
		g2.setColor(Color.RED);
		g2.drawString("Wieter's World", x, y += fm.getAscent());

		g2.setColor(Color.BLACK);
		g2.setFont(playlistTitelFont);
		fm = g2.getFontMetrics();
		g2.drawString("Aflevering: " + this.aflNR, x, y += fm.getHeight());
		// Print datum zodat het exact uitlijnt met de rechterrand
		final String datumString = "Datum: " + new SimpleDateFormat("dd/MM/yy").format(this.printSongList.get(0).getAflDatum());
		g2.drawString(datumString, x + breedte - fm.stringWidth(datumString), y);

		return y;
	}

	// retourneer de songs uit de ArchiefLijst die op de aflevering staan met de opgegeven playlistNaam.
	private SortedSet<ArchiefSong> getPlaylistInhoud(final String naam) {
		final SortedSet<ArchiefSong> match = new TreeSet<ArchiefSong>();
		for (final ArchiefSong aSong : this.printSongList) {
			if (aSong.getAflCode().equalsIgnoreCase(naam)) {
				match.add(aSong);
			}
		}
		return match;
	}
}
