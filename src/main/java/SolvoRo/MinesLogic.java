/*
 * Builds and plays a minefield kept in a shared ContentData grid with three per-cell layers:
 * contents, where 10 marks a mine and 1 to 8 count the adjacent mines; visibility, where 0 is
 * hidden, 1 is opened and 2 is flagged; and a third layer that is only cleared here. SetField must
 * run before play to lay out the mines and counts. PlayerTurn then applies each click to the
 * visibility layer, and a left click flood-fills through empty cells. GetContent swaps in another
 * grid, and later calls act on it.
 */
package SolvoRo;

class MinesLogic {
	private ContentData D;
	private SolvoRo_2 MI;

	public MinesLogic(ContentData D,SolvoRo_2 MI) {
		this.D=D;
		this.MI=MI;
	}
	public void GetContent(ContentData D){
		this.D=D;
	}
	protected void SetField(){
		int i,x,y;
		for(y=0;y<D.getyl();y++)
			for (x=0;x<D.getxl();x++) {
					D.SetField(y, x, 0);
					D.SetFieldV(y, x, 0);
					D.SetFieldC(y, x, 0);
				    }
		i=0;
		// Picks random cells until getMcount mines are placed. A repeat pick of a mine does not
		// advance i, so the mines always land on distinct cells.
		do{
            x=(int)(Math.random()*D.getxl());
            y=(int)(Math.random()*D.getyl());
            if(D.GetField(y, x)!=10){
                  D.SetField(y, x, 10);
                  i++;
                     }
		  }
		while (i<D.getMcount());
		// Counts the eight neighbours holding 10. For example, a cell with mines directly above
		// and to its right stores 2, and a cell with no adjacent mine keeps 0.
		for(y=0;y<D.getyl();y++)
			for (x=0;x<D.getxl();x++) {
		            if(D.GetField(y, x)!=10){
			                 i=0;
                             if (D.GetField(y-1, x-1)==10) {i++;}
                             if (D.GetField(y-1, x)==10) {i++;}
                             if (D.GetField(y-1, x+1)==10) {i++;}
                             if (D.GetField(y, x-1)==10) {i++;}
                             if (D.GetField(y, x+1)==10) {i++;}
                             if (D.GetField(y+1, x-1)==10) {i++;}
                             if (D.GetField(y+1, x)==10) {i++;}
                             if (D.GetField(y+1, x+1)==10) {i++;}
                             if(i>0){D.SetField(y, x, i);}
                                      }
		                        }
	}
	// p=0(Left_Click) p=1(Right_Click)
	public boolean PlayerTurn(Dot Dot1, int p){
		return(PlayerTurn(Dot1.y,Dot1.x,p));}
	/**
	 * Returns true only when a left click opens a mine. A left click leaves a flagged cell closed.
	 * A right click toggles a flag (0 to 2 to 0) and leaves opened cells alone.
	 */
	public boolean PlayerTurn(int y, int x, int p){
		boolean result = false;
		if (p==1){
			if(D.GetFieldV(y, x)==0) {D.SetFieldV(y, x, 2);} else
			if(D.GetFieldV(y, x)==2) {D.SetFieldV(y, x, 0);}
			}
		    else {
		    		if ((D.GetField(y, x)==10)&&(D.GetFieldV(y, x)!=2)) {D.SetFieldV(y, x, 1); result = true;}
		    		RevealMapL(y,x);
		    	 }
		return(result);
	}
	private void RevealMapL(int y,int x){
		// Bounds are checked first so the recursion stops at the edges. Opening a cell before
		// recursing keeps the fill from coming back to it.
		if ((x>=0)&&(x<D.getxl())&&(y>=0)&&(y<D.getyl())){
			if((D.GetFieldV(y,x)==0)&&(D.GetField(y, x)==0)){
				D.SetFieldV(y, x, 1);
				RevealMapL(y-1,x-1);
				RevealMapL(y-1,x);
				RevealMapL(y-1,x+1);
				RevealMapL(y,x-1);
				RevealMapL(y,x+1);
				RevealMapL(y+1, x-1);
				RevealMapL(y+1, x);
				RevealMapL(y+1, x+1);
				}
			// A cell the fill reaches but cannot spread from is opened only when isGetFieldN
			// holds, so the fill's border gets opened without spreading further.
			if((D.GetFieldV(y, x)==0)&&(D.isGetFieldN(y, x))){
				D.SetFieldV(y, x, 1);
			}
		}
	}
	private void RevealMapAll(){
		int i,j;
		for(i=0;i<D.getyl();i++) {
	    	for(j=0;j<D.getxl();j++){
	    		D.SetFieldV(i, j, 1);
	    				}
	                     		}
	}
}
