/*
 * Starts a match. NewMatch must run first: it creates the grid, the window and MinesLogic, lays
 * out the mines, then creates IILogic with the filled grid and links both into the window.
 * PlayersReg then runs IILogic on a thread of its own.
 */
package SolvoRo;

public class MinesServer {
	private ContentData D;
	private MinesLogic ML;
	private SolvoRo_2 MI;
	private IILogic II;

	private void NewMatch(){
		D=new ContentData();
		MI=new SolvoRo_2(D);
		ML=new MinesLogic(D,MI);
		// The mines are laid out before IILogic is built, so IILogic receives a filled grid.
		ML.SetField();
		II=new IILogic(D,ML,MI);
		MI.GetLinks(ML, II);
	}
	private void PlayersReg(){
		MI.GetLinks(ML, II);
		// Thread(II) requires IILogic to be Runnable. It runs alongside the Swing event thread and
		// shares the same grid with it.
		Thread IIT=new Thread(II);
		IIT.start();
	}
	public static void main(String[] args) {
		MinesServer M1 = new MinesServer();
		M1.NewMatch();
		M1.PlayersReg();
	}
}
