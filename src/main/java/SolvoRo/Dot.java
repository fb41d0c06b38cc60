package SolvoRo;

/**
 * A cell position, row y and column x. Two Dots at the same place are equal, so the HashMaps of
 * DefinitionDot find a link by its position.
 */
public class Dot {
	public int y;
	public int x;

	public Dot(int y, int x) {
		this.y = y;
		this.x = x;
	}
	public Dot Clone(){
		return(new Dot(y,x));
	}
	public boolean Equal(Dot Dot1){
		return((Dot1.y==y)&&(Dot1.x==x));
	}
	@Override
	public boolean equals(Object o){
		return((o instanceof Dot)&&Equal((Dot)o));
	}
	@Override
	public int hashCode(){
		return(y*31+x);
	}
}
