/*
 * Each test gets a fresh board filled by MinesLogic.SetField and checks one rule of ContentData on
 * it: reads off the board, the log of opened cells, when the game ends, the shared list of debug
 * frames, and saving and loading a map. Find picks cells by their value, so every board must hold
 * at least one mine, one empty cell and one 1.
 */
package SolvoRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the board that the rules, the solver and the window rest on.
 */
public class ContentDataTest {
	private ContentData D;
	private MinesLogic ML;

	@Before
	public void NewBoard() {
		D = new ContentData();
		ML = new MinesLogic(D, null);
		ML.SetField();
	}

	/**
	 * Scans row by row and returns the first cell holding the value; when no cell holds it, the
	 * test fails here instead of going on with null.
	 */
	private Dot Find(int value) {
		for (int y = 0; y < D.getyl(); y++)
			for (int x = 0; x < D.getxl(); x++)
				if (D.GetField(y, x) == value) {
					return (new Dot(y, x));
				}
		throw new AssertionError("no cell holds " + value);
	}

	@Test
	public void ReadsOffTheBoardGiveMinusOne() {
		// Each point is one step past an edge: row -1, column -1, row yl, column xl.
		int[][] off = { { -1, 0 }, { 0, -1 }, { D.getyl(), 0 }, { 0, D.getxl() } };
		for (int[] p : off) {
			assertEquals(-1, D.GetField(p[0], p[1]));
			assertEquals(-1, D.GetFieldV(p[0], p[1]));
			assertEquals(-1, D.GetFieldC(p[0], p[1]));
			assertFalse(D.isGetFieldN(p[0], p[1]));
		}
		assertFalse(D.isGetFieldN(Find(10)));
		assertFalse(D.isGetFieldN(Find(0)));
		assertTrue(D.isGetFieldN(Find(1)));
	}

	@Test
	public void OpenedCellsLogStartsEmptyOnANewBoard() {
		Dot N = Find(1);
		ML.PlayerTurn(N, 0);
		// A turn of type 1 on a mine adds nothing to the log, so only the opened 1 is in it.
		ML.PlayerTurn(Find(10), 1);
		assertEquals(1, D.AFieldVLog.size());
		assertTrue(D.AFieldVLog.get(0).Equal(N));

		ML.SetField();
		assertEquals(0, D.AFieldVLog.size());
		Dot E = Find(0);
		// Opening an empty cell opens more cells than itself, and the pressed cell is logged
		// first.
		ML.PlayerTurn(E, 0);
		assertTrue(D.AFieldVLog.get(0).Equal(E));
		assertTrue(D.AFieldVLog.size() > 1);
	}

	@Test
	public void GameEndsOnceNoCellIsClosed() {
		ArrayList<Dot> Mines = new ArrayList<>();
		for (int y = 0; y < D.getyl(); y++)
			for (int x = 0; x < D.getxl(); x++)
				if (D.GetField(y, x) == 10) {
					Mines.add(new Dot(y, x));
				} else {
					ML.PlayerTurn(y, x, 0);
				}
		assertFalse(D.IsGameEnd());
		// Opening a mine returns true, yet the game goes on while the other mines are still
		// closed.
		assertTrue(ML.PlayerTurn(Mines.get(0), 0));
		assertFalse(D.IsGameEnd());
		for (Dot M : Mines.subList(1, Mines.size())) {
			ML.PlayerTurn(M, 1);
		}
		assertTrue(D.IsGameEnd());
	}

	@Test
	public void FramesAreCopiesInOneListAtTheirIndex() {
		// The frame list is static and shared with every other board, so sizes are counted from n.
		ArrayList<ContentData> Frames = D.LoadFrames();
		int n = Frames.size();
		Dot N = Find(1);
		D.SaveFrame("a");
		// Inserting at 0 shifts frame "a" to n + 1, and changing D afterwards leaves that copy
		// holding the old 1.
		D.SaveFrame("b", 0);
		D.SetField(N, 5);

		assertEquals(n + 2, Frames.size());
		assertEquals("b", Frames.get(0).getDebugString());
		ContentData Frame = Frames.get(n + 1);
		assertEquals("a", Frame.getDebugString());
		assertEquals(1, Frame.GetField(N));
		assertEquals("", D.getDebugString());
		assertSame(Frames, Frame.LoadFrames());
	}

	@Test
	public void MapIsSavedAndLoadedBack() {
		D.SaveMap("ContentDataTest");
		ContentData E = new ContentData();
		E.SetFieldV(0, 0, 1);
		E.LoadField("Logs/ContentDataTest.map");
		for (int y = 0; y < D.getyl(); y++)
			for (int x = 0; x < D.getxl(); x++) {
				assertEquals(D.GetField(y, x), E.GetField(y, x));
				assertEquals(0, E.GetFieldV(y, x));
			}
		assertEquals(0, E.AFieldVLog.size());
	}
}
