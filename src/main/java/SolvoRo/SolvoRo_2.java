/*
 * Shows the minefield in a Swing window and passes input to MinesLogic and IILogic. GraphicUI
 * builds the frame: a canvas that paints the grid from ContentData, a text area for status, and a
 * control row. A mouse press becomes cell coordinates for PlayerTurn, and then the canvas
 * repaints. The debug controls load a list of ContentData frames, and the slider then points this
 * window, MinesLogic and IILogic at the chosen frame together.
 */
package SolvoRo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Owns the window. ML and II stay null until GetLinks is called, and the restart, debug and
 * mouse handlers dereference them.
 */
public class SolvoRo_2 {
	/**
	 * The grid that is drawn and queried. DebugCurrent replaces it with a stored frame.
	 */
	private ContentData D;
	private MinesLogic ML;
	private IILogic II;
	private GraphicUI GUI;
	private ArrayList<ContentData> DebugList;

	public SolvoRo_2(ContentData D) {
		this.D = D;
		GUI = new GraphicUI();
	}

	/**
	 * As an inner class it reads and assigns the outer D, ML, II and DebugList directly.
	 */
	private class GraphicUI extends JFrame implements MouseListener,
			ActionListener {
		/**
		 * Pixel size of one cell. It is also the unit for margins, since the grid starts two cells
		 * in from the canvas edge.
		 */
		private int xOffset = 20;
		private int yOffset = 20;
		private int WXSize;
		private int WYSize;
		/**
		 * Picks which painting branch DrawCanvas runs; 0 selects the branch that also draws grid
		 * lines.
		 */
		private int ISXY = 0;
		private DrawCanvas canvas;
		private JTextArea outgoing;
		private int yClick;
		private int xClick;
		/**
		 * Stays false until the debug button loads frames. Until then, slider moves only update
		 * the text field.
		 */
		private boolean SlideUpdate = false;
		private JSlider slide;
		private JTextField tfield;

		private class BoundedChangeListener implements ChangeListener {
			public void stateChanged(ChangeEvent changeEvent) {
				Integer val = slide.getValue();
				tfield.setText(val.toString());
				if (SlideUpdate) {
					DebugCurrent();
				}
			}
		}

		private GraphicUI() {
			super("Mines");
			// Window size follows the grid. For example, with 30 columns WXSize is 600 and the
			// width is 600 + 480 + 400 = 1480.
			WXSize = D.getxl() * xOffset;
			WYSize = D.getyl() * yOffset;
			setSize(WXSize + 24 * xOffset + 400, WYSize + 12 * yOffset);
			setResizable(false);
			setLocationRelativeTo(null);
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			addMouseListener(this);
			Container cp = getContentPane();
			cp.setLayout(new BorderLayout());
			canvas = new DrawCanvas();
			JPanel panel2 = new JPanel();
			JPanel panel3 = new JPanel();
			JPanel panel4 = new JPanel();
			// Adds a margin of two cells on each side: 4 × 20 = 80 extra pixels per axis.
			canvas.setPreferredSize(new Dimension(WXSize + 4 * xOffset, WYSize
					+ 4 * yOffset));
			panel2.setPreferredSize(new Dimension(WXSize + 350, WYSize));
			panel3.setPreferredSize(new Dimension(WXSize, WYSize / 10));
			panel4.setPreferredSize(new Dimension(WXSize, WYSize / 10));
			panel2.setLayout(new FlowLayout());
			panel3.setLayout(new FlowLayout());
			panel4.setLayout(new BorderLayout());
			cp.add(canvas, BorderLayout.WEST);
			cp.add(panel2, BorderLayout.EAST);
			cp.add(panel3, BorderLayout.SOUTH);
			JButton button1 = new JButton("Заново");
			JButton button2 = new JButton("Раскрыть");
			JButton button4 = new JButton("Отладка");
			JButton buttonplus = new JButton(" + ");
			JButton buttonminus = new JButton(" - ");
			slide = new JSlider();
			tfield = new JTextField(4);
			DebugList = null;
			panel3.add(button1);
			panel3.add(button2);
			panel3.add(button4);
			panel3.add(buttonminus);
			panel3.add(buttonplus);
			panel3.add(slide);
			panel3.add(tfield);
			outgoing = new JTextArea();
			outgoing.setColumns(50);
			outgoing.setRows(30);
			outgoing.setFont(new Font("helvetica", Font.PLAIN, 16));
			panel2.add(outgoing);
			slide.addChangeListener(new BoundedChangeListener());
			button1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					II.refreshII();
					canvas.repaint();
				}
			});
			button2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The bitwise complement flips 0 to -1 and back. The canvas hides unopened
					// cells only while IsReveal equals 0.
					D.IsReveal = ~D.IsReveal;
					canvas.repaint();
				}
			});
			button4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The range changes below fire the change listener while SlideUpdate is still
					// false, so they only update the text field. Only then is SlideUpdate set and
					// the newest frame shown. An empty list leaves everything as it was.
					DebugList = D.LoadFrames();
					if (DebugList.size() > 0) {
						slide.setMaximum(DebugList.size() - 1);
						slide.setMinimum(0);
						slide.setValue(slide.getMaximum());
						SlideUpdate = true;
						DebugCurrent();
					}

				}
			});
			buttonplus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// JSlider keeps the value inside its range, so pressing a button at either end
					// leaves it unchanged. DebugCurrent returns early until frames are loaded.
					slide.setValue(slide.getValue() + 1);
					Integer val = slide.getValue();
					tfield.setText(val.toString());
					DebugCurrent();
				}
			});
			buttonminus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					slide.setValue(slide.getValue() - 1);
					Integer val = slide.getValue();
					tfield.setText(val.toString());
					DebugCurrent();
				}
			});
			setVisible(true);
			canvas.repaint();
		}

		private void DebugCurrent() {
			// frames are only available after the debug button was pressed
			if (DebugList != null && DebugList.size() > 0) {
				// The slider value indexes the frame list directly. Passing the same object to ML
				// and II makes clicks and IILogic act on the frame being shown.
				D = DebugList.get(slide.getValue());
				ML.GetContent(D);
				II.GetContent(D);
				outgoing.setText(D.getDebugString() + "\n");
				canvas.repaint();
			}
		}

		public void mouseClicked(MouseEvent event) {
		}

		public void mouseEntered(MouseEvent event) {
		}

		public void mouseExited(MouseEvent event) {
		}

		public void mousePressed(MouseEvent event) {
			// The listener sits on the JFrame, so the coordinates are relative to the frame.
			// Subtracting the fixed offsets and dividing by the cell size truncates to an index.
			// For example, x 93 gives (93 − 48) / 20 = 2.
			yClick = event.getY();
			xClick = event.getX();
			int y = (yClick - 70) / yOffset;
			int x = (xClick - 48) / xOffset;
			// Shows the clicked cell's three layers as they were before the move is applied.
			outgoing.setText("Status" + "\n" + D.getDebugString() + "\n");
			outgoing.append("y=" + y + " x=" + x);
			outgoing.append("\n");
			outgoing.append("D.GetField(y,x)=" + D.GetField(y, x));
			outgoing.append("\n");
			outgoing.append("D.GetFieldV(y,x)=" + D.GetFieldV(y, x));
			outgoing.append("\n");
			outgoing.append("D.GetFieldC(y,x)=" + D.GetFieldC(y, x));
			outgoing.append("\n");
			int p = 0;
			// p follows PlayerTurn's convention of 0 for left and 1 for right.
			if (event.getButton() == MouseEvent.BUTTON3) {
				p = 1;
			}
			ML.PlayerTurn(y, x, p);

			canvas.repaint();
		}

		public void mouseReleased(MouseEvent event) {
		}

		public void actionPerformed(ActionEvent event) {
		}

		/**
		 * Maps a drawing role p to a colour: 0 green, 1 black for grid lines, 2 to 4 cell
		 * backgrounds, 5 red for the flag letter, 6 for digits and the mine letter, 7 yellow. Any
		 * other p falls back to the green of 0.
		 */
		public Color GetCol(int y, int x, int p) {
			// A new set of Color objects is created on every call.
			Color COne = new Color(0, 0, 0);
			Color CTwo = new Color(255, 200, 0);
			Color CThree = new Color(100, 0, 255);
			Color CFour = new Color(255, 220, 0);
			Color CRed = new Color(255, 0, 0);
			Color CFive = new Color(100, 255, 100);
			Color CSix = new Color(240, 240, 0);
			Color CT1 = new Color(255, 151, 170);
			Color CT2 = new Color(157, 194, 255);
			Color CT3 = new Color(247, 132, 255);
			Color CT4 = new Color(185, 227, 92);
			Color CT5 = new Color(243, 243, 224);
			Color CT6 = new Color(255, 161, 212);
			Color CT7 = new Color(243, 5, 4);
			Color CT8 = new Color(250, 166, 154);
			Color CT9 = new Color(255, 209, 214);
			Color CT10 = new Color(31, 31, 190);
			Color CT11 = new Color(0, 219, 235);
			Color CT12 = new Color(157, 157, 157);
			Color CT13 = new Color(78, 78, 88);
			Color CT14 = new Color(255, 220, 0);
			Color CT15 = new Color(176, 224, 230);
			if (p == 0) {
				return (CFive);
			}
			if (p == 1) {
				return (COne);
			}
			// A nonzero third-layer value overrides the background from the palette. Values 14, 16
			// and above, and negative values, all fall to CT14.
			if (((p == 2) || (p == 3) || (p == 4))
					&& (D.GetFieldC(y, x) != 0)) {
				switch (D.GetFieldC(y, x)) {
				case 1:
					return (CT1);
				case 2:
					return (CT2);
				case 3:
					return (CT3);
				case 4:
					return (CT4);
				case 5:
					return (CT5);
				case 6:
					return (CT6);
				case 7:
					return (CT7);
				case 8:
					return (CT8);
				case 9:
					return (CT9);
				case 10:
					return (CT10);
				case 11:
					return (CT11);
				case 12:
					return (CT12);
				case 13:
					return (CT13);
				case 15:
					return (CT15);
				default:
					return (CT14);
				}
			}
			if (((p == 2) || (p == 3) || (p == 4))
					&& (D.GetFieldC(y, x) == 0)) {
				// With a zero third-layer value the background follows the role: 2 for a hidden
				// cell, 3 for an opened cell, 4 red for a mine.
				if (p == 2) {
					return (CFour);
				}
				if (p == 3) {
					return (CTwo);
				}
				if (p == 4) {
					return (CRed);
				}
			}
			if (p == 5) {
				return (CRed);
			}
			if (p == 6) {
				return (CThree);
			}
			if (p == 7) {
				return (CSix);
			}
			return CFive;
		}

		private class DrawCanvas extends JPanel {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				Font font = new Font("Tahoma", Font.BOLD, 12);
				g.setFont(font);
				if (ISXY == 0) {
					g.setColor(GetCol(0, 0, 1));
					int i = 0;
					int j;
					// Draws xl + 1 vertical lines. For example, three columns give lines at x =
					// 40, 60, 80 and 100.
					for (i = 0; i <= D.getxl(); i++) {
						g.drawLine(xOffset * (i + 2), yOffset * 2, xOffset
								* (i + 2), yOffset * (D.getyl() + 2));
					}
					for (i = 0; i <= D.getyl(); i++) {
						g.drawLine(xOffset * 2, yOffset * (i + 2), xOffset
								* (D.getxl() + 2), yOffset * (i + 2));
					}
					for (i = 0; i < D.getyl(); i++) {
						for (j = 0; j < D.getxl(); j++) {
							// The first case paints a hidden, unrevealed cell plain. The second
							// paints a flagged cell plain with a P. Every other cell, including
							// all cells while reveal is on, gets the opened look: a digit for
							// values 1 to 9, or a red fill with an X for a mine.
							if ((D.GetFieldV(i, j) == 0)
									& (D.IsReveal == 0)) {
								g.setColor(GetCol(i, j, 2));
								// The inset of one pixel and the size one smaller keep the grid
								// lines visible. For example, column 0 fills x 41 to 59 between
								// the lines at 40 and 60.
								g.fillRect(xOffset * (j + 2) + 1, yOffset
										* (i + 2) + 1, xOffset - 1, yOffset - 1);
							} else if ((D.GetFieldV(i, j) == 2)
									& (D.IsReveal == 0)) {
								g.setColor(GetCol(i, j, 2));
								g.fillRect(xOffset * (j + 2) + 1, yOffset
										* (i + 2) + 1, xOffset - 1, yOffset - 1);
								g.setColor(GetCol(i, j, 5));
								// Text sits at 0.3 of a cell across and 0.6 down. For cell (0,0)
								// that is (47, 53).
								g.drawString(String.valueOf('P'), (int) (xOffset
										* (j + 2.3) + 1), (int) (yOffset
										* (i + 2.6) + 1));
							} else {
								g.setColor(GetCol(i, j, 3));
								g.fillRect(xOffset * (j + 2) + 1, yOffset
										* (i + 2) + 1, xOffset - 1, yOffset - 1);
								g.setColor(GetCol(i, j, 6));
								if ((D.GetField(i, j) > 0)
										&& (D.GetField(i, j) < 10)) {
									g.drawString(
											String.valueOf(D.GetField(i, j)),
											(int) (xOffset * (j + 2.3) + 1),
											(int) (yOffset * (i + 2.6) + 1));
								}
								if (D.GetField(i, j) == 10) {
									g.setColor(GetCol(i, j, 4));
									g.fillRect(xOffset * (j + 2) + 1, yOffset
											* (i + 2) + 1, xOffset - 1,
											yOffset - 1);
									g.setColor(GetCol(i, j, 6));
									g.drawString(String.valueOf('X'),
											(int) (xOffset * (j + 2.3) + 1),
											(int) (yOffset * (i + 2.6) + 1));
								}
							}
						}
					}
				}
				// Paints the same cells as the first branch but skips the grid lines.
				if (ISXY != 0) {
					for (int i = 0; i < D.getyl(); i++) {
						for (int j = 0; j < D.getxl(); j++) {
							if ((D.GetFieldV(i, j) == 0)
									& (D.IsReveal == 0)) {
								g.setColor(GetCol(i, j, 2));
								g.fillRect(xOffset * (j + 2) + 1, yOffset
										* (i + 2) + 1, xOffset - 1, yOffset - 1);
							} else if ((D.GetFieldV(i, j) == 2)
									& (D.IsReveal == 0)) {
								g.setColor(GetCol(i, j, 2));
								g.fillRect(xOffset * (j + 2) + 1, yOffset
										* (i + 2) + 1, xOffset - 1, yOffset - 1);
								g.setColor(GetCol(i, j, 5));
								g.drawString(String.valueOf('P'), (int) (xOffset
										* (j + 2.3) + 1), (int) (yOffset
										* (i + 2.6) + 1));
							} else {
								g.setColor(GetCol(i, j, 3));
								g.fillRect(xOffset * (j + 2) + 1, yOffset
										* (i + 2) + 1, xOffset - 1, yOffset - 1);
								g.setColor(GetCol(i, j, 6));
								if ((D.GetField(i, j) > 0)
										&& (D.GetField(i, j) < 10)) {
									g.drawString(
											String.valueOf(D.GetField(i, j)),
											(int) (xOffset * (j + 2.3) + 1),
											(int) (yOffset * (i + 2.6) + 1));
								}
								if (D.GetField(i, j) == 10) {
									g.setColor(GetCol(i, j, 4));
									g.fillRect(xOffset * (j + 2) + 1, yOffset
											* (i + 2) + 1, xOffset - 1,
											yOffset - 1);
									g.setColor(GetCol(i, j, 6));
									g.drawString(String.valueOf('X'),
											(int) (xOffset * (j + 2.3) + 1),
											(int) (yOffset * (i + 2.6) + 1));
								}
							}
						}
					}
				}
			}
		}
	}

	public void GetLinks(MinesLogic ML, IILogic II) {
		this.ML = ML;
		this.II = II;
	}

	/**
	 * Repaints the whole frame, canvas included.
	 */
	public void UpdateContent() {
		GUI.repaint();
	}

	/**
	 * Replaces the text area's content with a heading and St.
	 */
	public void SetStat(String St) {
		GUI.outgoing.setText("Статистика:" + "\n" + St);
	}
}
