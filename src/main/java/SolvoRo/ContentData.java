package SolvoRo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The board: three layers per cell, [y][x]. Field: 0 empty, 1..8 count, 10 mine. Visibility: 0
 * closed, 1 open, 2 flag. Colour: the debug codes that SolvoRo_2.GetCol paints. Reads off the
 * board return -1 on every layer.
 */
public class ContentData {
	private static final int xl = 20;
	private static final int yl = 24;
	private static final int Mcount = 99;
	// One list of debug frames for every board, so a frame shown in the window loads the same list.
	private static final ArrayList<ContentData> Frames = new ArrayList<>();
	private static final Path LogDir = Paths.get("Logs");

	private int[][] Field = new int[yl][xl];
	private int[][] FieldV = new int[yl][xl];
	private int[][] FieldC = new int[yl][xl];
	private String DebugString = "";
	// The cells opened on this board, in the order they were opened.
	public ArrayList<Dot> AFieldVLog = new ArrayList<>();
	// 0 shows the board as played; the Раскрыть button flips it with ~ to show every cell.
	public int IsReveal = 0;

	public ContentData() {
	}
	/**
	 * A debug frame: a copy of the three layers carrying its text.
	 */
	private ContentData(ContentData D, String text) {
		for (int y=0;y<yl;y++) {
			Field[y]=D.Field[y].clone();
			FieldV[y]=D.FieldV[y].clone();
			FieldC[y]=D.FieldC[y].clone();
		}
		DebugString=text;
	}
	public int getxl(){
		return(xl);
	}
	public int getyl(){
		return(yl);
	}
	public int getMcount(){
		return(Mcount);
	}
	private boolean IsOnBoard(int y, int x){
		return((y>=0)&&(y<yl)&&(x>=0)&&(x<xl));
	}
	public int GetField(int y, int x){
		return(IsOnBoard(y,x) ? Field[y][x] : -1);
	}
	public int GetField(Dot Dot1){
		return(GetField(Dot1.y,Dot1.x));
	}
	public void SetField(int y, int x, int v){
		Field[y][x]=v;
	}
	public void SetField(Dot Dot1, int v){
		SetField(Dot1.y,Dot1.x,v);
	}
	public int GetFieldV(int y, int x){
		return(IsOnBoard(y,x) ? FieldV[y][x] : -1);
	}
	public int GetFieldV(Dot Dot1){
		return(GetFieldV(Dot1.y,Dot1.x));
	}
	/**
	 * Opening a cell adds it to AFieldVLog. Closing an opened cell again takes it out, so a board
	 * whose cells are all closed again starts with an empty log.
	 */
	public void SetFieldV(int y, int x, int v){
		if ((v==1)&&(FieldV[y][x]!=1)) {AFieldVLog.add(new Dot(y,x));}
		if ((v!=1)&&(FieldV[y][x]==1)) {AFieldVLog.remove(new Dot(y,x));}
		FieldV[y][x]=v;
	}
	public int GetFieldC(int y, int x){
		return(IsOnBoard(y,x) ? FieldC[y][x] : -1);
	}
	public void SetFieldC(int y, int x, int v){
		FieldC[y][x]=v;
	}
	public void SetFieldC(Dot Dot1, int v){
		SetFieldC(Dot1.y,Dot1.x,v);
	}
	/**
	 * True for a readable number, 1 to 9: not empty, not a mine, not off the board.
	 */
	public boolean isGetFieldN(int y, int x){
		return((GetField(y,x)>0)&&(GetField(y,x)<10));
	}
	public boolean isGetFieldN(Dot Dot1){
		return(isGetFieldN(Dot1.y,Dot1.x));
	}
	/**
	 * The game goes on after a mine is opened; it ends once no cell is closed.
	 */
	public boolean IsGameEnd(){
		for (int y=0;y<yl;y++)
			for (int x=0;x<xl;x++)
				if (FieldV[y][x]==0) {return(false);}
		return(true);
	}
	public void Fill(){
		for (int[] Row : Field) {Arrays.fill(Row, 0);}
	}
	public void FillV(){
		for (int[] Row : FieldV) {Arrays.fill(Row, 0);}
		AFieldVLog.clear();
	}
	public void FillC(){
		for (int[] Row : FieldC) {Arrays.fill(Row, 0);}
	}
	public String getDebugString(){
		return(DebugString);
	}
	public void SaveFrame(String text){
		Frames.add(new ContentData(this,text));
	}
	public void SaveFrame(String text, int index){
		Frames.add(index, new ContentData(this,text));
	}
	public ArrayList<ContentData> LoadFrames(){
		return(Frames);
	}
	/**
	 * Appends the line to Logs/name in the working directory, UTF-8.
	 */
	public void SaveLog(String name, String line){
		Write(name, Arrays.asList(line), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
	/**
	 * Writes the field layer to Logs/name.map, a row a line, the values split by spaces.
	 */
	public void SaveMap(String name){
		List<String> Lines = new ArrayList<>();
		for (int[] Row : Field) {
			StringBuilder Line = new StringBuilder();
			for (int v : Row) {Line.append(Line.length()>0 ? " " : "").append(v);}
			Lines.add(Line.toString());
		}
		Write(name+".map", Lines);
	}
	/**
	 * Reads a map written by SaveMap into the field layer and closes every cell.
	 */
	public void LoadField(String path){
		try {
			List<String> Lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
			for (int y=0;y<yl;y++) {
				String[] Values = Lines.get(y).trim().split("\\s+");
				for (int x=0;x<xl;x++) {SetField(y, x, Integer.parseInt(Values[x]));}
			}
			FillV();
		} catch (IOException e) {
			System.err.println("LoadField " + path + ": " + e);
		}
	}
	private void Write(String name, List<String> Lines, StandardOpenOption... Options){
		try {
			Files.createDirectories(LogDir);
			Files.write(LogDir.resolve(name), Lines, StandardCharsets.UTF_8, Options);
		} catch (IOException e) {
			System.err.println("Logs/" + name + ": " + e);
		}
	}
}
