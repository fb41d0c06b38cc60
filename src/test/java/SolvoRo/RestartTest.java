package SolvoRo;

import static org.junit.Assert.assertTrue;
import static SolvoRo.Game.Part;
import static SolvoRo.Game.Press;
import static SolvoRo.Game.Slider;

import java.util.ArrayList;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Заново, in a JVM of its own (the build does not reuse forks): as in the program, the solver's
 * loop has run one game only before it spins on the unfinished frame, so the JIT may keep a flag
 * that only the event thread writes in a register unless the flag is volatile.
 */
public class RestartTest {
	@Test
	public void RestartPlaysANewGameFromAnUnfinishedFrame() throws Exception {
		Game G = new Game();
		G.Start();
		G.WaitEnd();
		Press(G.Window, "Отладка");
		ArrayList<ContentData> Frames = G.D.LoadFrames();
		int k = Frames.size() - 1;
		while (Frames.get(k).IsGameEnd()) {
			k--;
		}
		ContentData Shown = Frames.get(k);
		int Index = k;
		SwingUtilities.invokeAndWait(() -> Slider(G.Window).setValue(Index));
		// The solver now holds an unfinished board and spins without pausing.
		Thread.sleep(2000);
		SwingUtilities.invokeAndWait(() -> Part(G.Window, JTextArea.class, t -> true).setText(""));

		Press(G.Window, "Заново");
		G.WaitEnd();
		assertTrue(Shown.IsGameEnd());
	}
}
