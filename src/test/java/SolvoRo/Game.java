/*
 * Builds one match and finds its window: the board, the window object, the rules and the solver
 * are made and linked in that order, and the window is the frame that was not there before. Start
 * runs the solver on its own thread, which WaitEnd then watches. The static helpers search a
 * window's component tree depth first, press its buttons on the event thread and poll a condition
 * until it holds.
 */
package SolvoRo;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * For the tests: one match as MinesServer.NewMatch builds it; Start runs the solver as
 * PlayersReg does. The static methods find and press the parts of a window.
 */
class Game {
	final ContentData D;
	final MinesLogic ML;
	final IILogic II;
	final JFrame Window;
	Thread IIT;

	Game() {
		// Taken before anything is built, so NewWindow can tell the frame these constructors open
		// from frames left by earlier tests.
		Set<Frame> Before = new HashSet<>(Arrays.asList(Frame.getFrames()));
		D = new ContentData();
		SolvoRo_2 MI = new SolvoRo_2(D);
		ML = new MinesLogic(D, MI);
		ML.SetField();
		II = new IILogic(D, ML, MI);
		MI.GetLinks(ML, II);
		Window = NewWindow(Before);
	}

	void Start() {
		IIT = new Thread(II);
		IIT.start();
	}

	/** The statistics are shown and the solver idles in its end-of-game pause. */
	void WaitEnd() throws Exception {
		// TIMED_WAITING means the solver thread sits in a timed sleep or wait; IIT is null until
		// Start has run.
		WaitFor(() -> Text(Window).startsWith("Статистика:")
				&& IIT.getState() == Thread.State.TIMED_WAITING);
	}

	Dot Find(Predicate<Dot> p) {
		for (int y = 0; y < D.getyl(); y++)
			for (int x = 0; x < D.getxl(); x++)
				if (p.test(new Dot(y, x))) {
					return (new Dot(y, x));
				}
		throw new AssertionError("no such cell");
	}

	static JFrame NewWindow(Set<Frame> Before) {
		for (Frame F : Frame.getFrames())
			if (!Before.contains(F)) {
				return ((JFrame) F);
			}
		throw new AssertionError("no window opened");
	}

	/**
	 * Pre-order: a matching part is returned before its children are searched, and null comes back
	 * when nothing matches.
	 */
	static <T extends Component> T Part(Container C, Class<T> type, Predicate<T> p) {
		for (Component c : C.getComponents()) {
			if (type.isInstance(c) && p.test(type.cast(c))) {
				return (type.cast(c));
			}
			if (c instanceof Container) {
				T t = Part((Container) c, type, p);
				if (t != null) {
					return (t);
				}
			}
		}
		return (null);
	}

	static String Text(JFrame W) {
		return (Part(W, JTextArea.class, t -> true).getText());
	}

	static JSlider Slider(JFrame W) {
		return (Part(W, JSlider.class, s -> true));
	}

	static void Press(JFrame W, String label) throws Exception {
		AbstractButton B = Part(W, AbstractButton.class, b -> b.getText().trim().equals(label));
		// doClick runs on the event thread, and invokeAndWait returns only once the button's
		// listeners are done.
		SwingUtilities.invokeAndWait(B::doClick);
	}

	static void WaitFor(BooleanSupplier c) throws Exception {
		// Fails after two minutes, checking every 100 ms.
		long end = System.currentTimeMillis() + 120000;
		while (!c.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}
}
