/*
 * Runs the program's jobs through its window as a user would: mouse presses go straight to the
 * frame's listeners, buttons are pressed by their labels, and the board canvas is painted into an
 * image to read a cell's colour. Some tests start the solver and wait for its end-of-game pause
 * before looking at the debug frames, the slider and the log files; others set the board by hand
 * or call the private group steps of IILogic by reflection.
 */
package SolvoRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static SolvoRo.Game.NewWindow;
import static SolvoRo.Game.Part;
import static SolvoRo.Game.Press;
import static SolvoRo.Game.Slider;
import static SolvoRo.Game.Text;
import static SolvoRo.Game.WaitFor;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The program's jobs, run in its window with its classes joined as MinesServer joins them.
 */
public class SolvoRoTest {
	/**
	 * Plain RGB values, matched against pixels with the alpha byte masked off.
	 */
	private static final int Closed = 0xFFDC00;
	private static final int Mine = 0xFF0000;

	/** A press at the centre of cell (y, x), through the frame's own mouse listener. */
	private static void Click(JFrame W, int y, int x, int button) throws Exception {
		// Frame coordinates: each cell is 20 pixels and the board starts 48 across and 70 down, so
		// cell (2, 3) is pressed at (118, 120). The listeners are called directly on the event
		// thread, not through the event queue.
		MouseEvent E = new MouseEvent(W, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
				48 + 20 * x + 10, 70 + 20 * y + 10, 1, false, button);
		SwingUtilities.invokeAndWait(() -> {
			for (MouseListener L : W.getMouseListeners()) {
				L.mousePressed(E);
			}
		});
	}

	/** The colour the board canvas paints near the top left corner of cell (y, x). */
	private static int Pixel(JFrame W, Dot C) throws Exception {
		JComponent Canvas = Part(W, JComponent.class,
				c -> c.getClass().getSimpleName().equals("DrawCanvas"));
		BufferedImage I = new BufferedImage(Canvas.getWidth(), Canvas.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = I.getGraphics();
			Canvas.paint(g);
			g.dispose();
		});
		// Canvas coordinates with a two-cell margin: cell (0, 0) is sampled at (42, 42), just
		// inside its corner.
		return (I.getRGB(20 * (C.x + 2) + 2, 20 * (C.y + 2) + 2) & 0xFFFFFF);
	}

	/**
	 * Returns an empty list when the file is missing or unreadable, so WaitFor can poll a log not
	 * yet written.
	 */
	private static List<String> Lines(Path P) {
		try {
			return (Files.readAllLines(P, StandardCharsets.UTF_8));
		} catch (Exception e) {
			return (new ArrayList<>());
		}
	}

	/**
	 * One digit per cell, row by row, so two whole boards compare as strings.
	 */
	private static String Visibility(ContentData D) {
		StringBuilder V = new StringBuilder();
		for (int y = 0; y < D.getyl(); y++)
			for (int x = 0; x < D.getxl(); x++)
				V.append(D.GetFieldV(y, x));
		return (V.toString());
	}

	private static int Mines(ContentData D) {
		int n = 0;
		for (int y = 0; y < D.getyl(); y++)
			for (int x = 0; x < D.getxl(); x++)
				if (D.GetField(y, x) == 10) {
					n++;
				}
		return (n);
	}

	@Test
	public void StartPlaysAGameToItsEndAndWritesTheLogs() throws Exception {
		// Clears earlier logs so the line counts below refer to this run only.
		File Logs = new File("Logs");
		for (File F : Logs.exists() ? Logs.listFiles() : new File[0]) {
			F.delete();
		}
		Set<Frame> Before = new HashSet<>(Arrays.asList(Frame.getFrames()));
		MinesServer.main(new String[0]);
		JFrame W = NewWindow(Before);
		assertEquals("Mines", W.getTitle());
		WaitFor(() -> Text(W).startsWith("Статистика:"));

		Path All = Paths.get("Logs", "All_stat.csv");
		// All_stat.csv must hold 7 lines once it contains END; the first field of its second line,
		// split on ';', names the game's own log, which must end with END.
		WaitFor(() -> Lines(All).contains("END"));
		assertEquals(7, Lines(All).size());
		String Played = Lines(All).get(1).split(";")[0];
		List<String> Log = Lines(Paths.get("Logs", Played));
		assertEquals("END", Log.get(Log.size() - 1));
	}

	@Test
	public void RevealShowsEveryCellAndASecondPressHidesThem() throws Exception {
		Game G = new Game();
		Dot M = G.Find(c -> G.D.GetField(c) == 10);
		// A closed mine paints Closed; Раскрыть switches it to Mine, and a second press switches
		// it back.
		assertEquals(Closed, Pixel(G.Window, M));
		Press(G.Window, "Раскрыть");
		assertEquals(Mine, Pixel(G.Window, M));
		Press(G.Window, "Раскрыть");
		assertEquals(Closed, Pixel(G.Window, M));
	}

	@Test
	public void DebugLoadsTheFramesAndShowsTheLast() throws Exception {
		Game G = new Game();
		G.Start();
		G.WaitEnd();
		Press(G.Window, "Отладка");
		JSlider S = Slider(G.Window);
		// Отладка loads the frames with the slider on the last one, whose text is EndMarker.
		assertEquals(G.D.LoadFrames().size() - 1, S.getMaximum());
		assertEquals(S.getMaximum(), S.getValue());
		assertEquals("EndMarker\n", Text(G.Window));
	}

	@Test
	public void PlusMinusAndSliderStepThroughTheFrames() throws Exception {
		Game G = new Game();
		G.Start();
		G.WaitEnd();
		ArrayList<ContentData> Frames = G.D.LoadFrames();
		Press(G.Window, "Отладка");
		JSlider S = Slider(G.Window);
		int Last = S.getMaximum();

		Press(G.Window, "-");
		assertEquals(Last - 1, S.getValue());
		assertEquals(Frames.get(Last - 1).getDebugString() + "\n", Text(G.Window));
		// Two presses of + from Last - 1 leave the slider at Last, so + stops at the maximum.
		Press(G.Window, "+");
		Press(G.Window, "+");
		assertEquals(Last, S.getValue());
		assertEquals("EndMarker\n", Text(G.Window));
		SwingUtilities.invokeAndWait(() -> S.setValue(Last / 2));
		assertEquals(Frames.get(Last / 2).getDebugString() + "\n", Text(G.Window));
	}

	@Test
	public void MousePressShowsTheCellAndOpensOrFlagsIt() throws Exception {
		// The solver is not started, so only the presses change the board.
		Game G = new Game();
		ContentData D = G.D;
		Dot N = G.Find(c -> D.isGetFieldN(c));
		// A right press first writes the cell's position and its three layers as they were before
		// the press, then flags it (2); a second right press closes it again and a left press
		// opens it.
		Click(G.Window, N.y, N.x, MouseEvent.BUTTON3);
		assertTrue(Text(G.Window).contains("y=" + N.y + " x=" + N.x + "\nD.GetField(y,x)="
				+ D.GetField(N) + "\nD.GetFieldV(y,x)=0\nD.GetFieldC(y,x)=0"));
		assertEquals(2, D.GetFieldV(N));
		Click(G.Window, N.y, N.x, MouseEvent.BUTTON3);
		assertEquals(0, D.GetFieldV(N));
		Click(G.Window, N.y, N.x, MouseEvent.BUTTON1);
		assertEquals(1, D.GetFieldV(N));
		assertEquals(1, D.AFieldVLog.size());

		Dot E = G.Find(c -> D.GetField(c) == 0);
		Click(G.Window, E.y, E.x, MouseEvent.BUTTON1);
		// Opening an empty cell opens all eight neighbours; -1 accepts the ones off the board.
		for (int y = E.y - 1; y <= E.y + 1; y++)
			for (int x = E.x - 1; x <= E.x + 1; x++)
				assertTrue(D.GetFieldV(y, x) == 1 || D.GetFieldV(y, x) == -1);

		Dot M = G.Find(c -> D.GetField(c) == 10);
		Click(G.Window, M.y, M.x, MouseEvent.BUTTON3);
		Click(G.Window, M.y, M.x, MouseEvent.BUTTON1);
		assertEquals(2, D.GetFieldV(M));

		String Board = Visibility(D);
		// Column xl and row -3 are off the board: nothing changes and the text shows -1.
		Click(G.Window, 0, D.getxl(), MouseEvent.BUTTON1);
		Click(G.Window, -3, 0, MouseEvent.BUTTON3);
		assertEquals(Board, Visibility(D));
		assertTrue(Text(G.Window).contains("D.GetFieldV(y,x)=-1"));
	}

	@Test
	public void EveryNewBoardHoldsAllItsMines() throws Exception {
		Game G = new Game();
		// A placement that SetMines turns down comes on about one board in three hundred.
		for (int i = 0; i < 2000; i++) {
			assertEquals(G.D.getMcount(), Mines(G.D));
			G.II.newstart();
		}
	}

	@Test
	public void GroupCalculationFlagsASegmentThatHoldsOnlyMines() throws Exception {
		// Every cell is open but two mines in the corner, and the 2 below the first is the only
		// attention cell. The group steps run in the order of the solver's phase 3.
		Game G = new Game();
		ContentData D = G.D;
		// Fill and FillV clear the board, so only the six cells set below are not 0.
		D.Fill();
		D.FillV();
		D.SetField(0, 0, 10);
		D.SetField(0, 1, 10);
		D.SetField(1, 0, 2);
		D.SetField(1, 1, 2);
		D.SetField(0, 2, 1);
		D.SetField(1, 2, 1);
		G.ML.PlayerTurn(2, 0, 0);
		// SegmentsDot is an inner class of IILogic, so its constructor takes the IILogic as its
		// first argument; the list seeds it with the 2 at (1, 0).
		Class<?> S = Class.forName("SolvoRo.IILogic$SegmentsDot");
		Constructor<?> New = S.getDeclaredConstructor(IILogic.class, LinkedList.class);
		New.setAccessible(true);
		Object Sg = New.newInstance(G.II, new LinkedList<>(Arrays.asList(new Dot(1, 0))));
		for (String Step : new String[] { "SplitToSegments", "SplitToArea", "PrepareCalcData",
				"CalculateGroup", "OpenFields" }) {
			Method Call = S.getDeclaredMethod(Step);
			Call.setAccessible(true);
			Call.invoke(Sg);
		}
		assertEquals(2, D.GetFieldV(0, 0));
		assertEquals(2, D.GetFieldV(0, 1));
	}

	@Test
	public void DebugLevel50PlaysTheLinkGraphWay() throws Exception {
		Game G = new Game();
		G.II.setDebug(50);
		Press(G.Window, "Заново");
		G.Start();
		G.WaitEnd();
		// Level 50 with Заново gives a board with one mine, at (3, 3); the frames must then hold 2
		// * 20 * 24 = 960 whose text starts with " Расстановка мин".
		assertEquals(1, Mines(G.D));
		assertEquals(10, G.D.GetField(3, 3));
		int Sonar = 0;
		for (ContentData F : G.D.LoadFrames())
			if (F.getDebugString().startsWith(" Расстановка мин")) {
				Sonar++;
			}
		assertEquals(2 * G.D.getxl() * G.D.getyl(), Sonar);
	}
}
