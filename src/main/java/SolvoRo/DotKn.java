package SolvoRo;

import java.util.ArrayList;

/**
 * A numbered cell with its closed neighbours (Area) and the flags and opened mines around it
 * (FlagCount). SplitToArea also uses it the other way round: a hidden cell with the numbered
 * cells that touch it.
 */
public class DotKn {
	public Dot DotKn;
	public ArrayList<Dot> Area;
	public int FlagCount;

	public DotKn(Dot DotKn, ArrayList<Dot> Area, int FlagCount) {
		this.DotKn = DotKn;
		this.Area = Area;
		this.FlagCount = FlagCount;
	}
}
