/*
 * Plays a minesweeper-style grid automatically on a worker thread, where value 10 marks a mine and
 * visibility 0, 1 and 2 are treated as closed, open and flagged. run() repeats a cycle: one random
 * move, then a scan of new entries of D.AFieldVLog into an AttractionList, then the simple
 * one-cell rules. When those rules have nothing to work on, the SegmentsDot group search runs
 * instead. Moves go to ML.PlayerTurn, with mode 0 for cells to reveal and mode 1 for cells deduced
 * as mines. Each move and pass is counted in a per-game GameStat, and SaveAllLogs summarises all
 * games at the end; newstart must run before run(), and the constructor calls it.
 */
package SolvoRo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class IILogic implements Runnable
{
    private ContentData D;
    private MinesLogic ML;
    private SolvoRo_2 MI;
    
    /**
     * Volatile so that a change made from another thread, such as refreshII, is seen by run().
     * IfContinue needs all three to be true, so clearing any one of them makes every phase skip
     * its work.
     */
    private volatile boolean IITurn, IfNotRefresh, IsNotGameEnd;
    /**
     * RInterval scales pause delays in milliseconds. AFieldVLogCount counts the entries of
     * D.AFieldVLog already scanned. phase picks run()'s next step (1 random, 2 simple rules, 3
     * group search). DebugLevel selects the ifDebug stages that act, state counts saved frames and
     * GamesToPlay is how many games run back to back.
     */
    private int RInterval, AFieldVLogCount, phase, DebugLevel, 
                state, DebugTest, GamesToPlay;
    /**
     * One GameStat per started game, appended by newstart and read back by SaveAllLogs.
     */
    private ArrayList<GameStat> ManyGamesStat;
    private GameStat CurrentGameStat;
    private AttractionList AList;
    private DefField DField;
    
    /**
     * ManyGamesStat must exist before newstart runs, because newstart appends the first GameStat
     * to it. The board, the attraction list and the statistics are therefore ready before run()
     * starts.
     */
    public IILogic(ContentData D, MinesLogic ML, SolvoRo_2 MI)
    {
        this.D = D;
        this.ML = ML;
        this.MI = MI;

        RInterval = 0;
        DebugLevel = 32;
        DebugTest =  0;
        IITurn = true;
        GamesToPlay = 1;
        ManyGamesStat = new ArrayList<>(GamesToPlay);
       
        newstart();
    }
    
    /**
     * Resets all per-game state: the board through ML.SetField and a mine layout (SetMines2 only
     * at debug level 50), a fresh AttractionList, and AFieldVLogCount set to 0 so the log is
     * scanned again from its first entry. It also restores the flags IfContinue checks and sets
     * phase 1, so the next cycle begins with a random move. A refresh also appends a new GameStat
     * to the final summary.
     */
    public void newstart()
    {
        ML.SetField();
        if (DebugLevel==50) SetMines2();
        else SetMines();
        AList = new AttractionList();
        AFieldVLogCount = 0;
       
        IfNotRefresh = true;
        IsNotGameEnd = true;
        
        state = 0;
        phase = 1;
        CurrentGameStat = new GameStat();
        ManyGamesStat.add(CurrentGameStat);
        CurrentGameStat.Start();
    }
    
    /**
     * Only the object reference changes; phase, the attraction list and AFieldVLogCount keep their
     * values, and AFieldVLogCount is then used as an index into the new object's AFieldVLog.
     */
    public void GetContent(ContentData D)
    {
        this.D = D;
    }

    /**
     * Only requests a restart: IfContinue turns false so the phases stop, and run() then calls
     * newstart, which sets the flag back.
     */
    public void refreshII()
    {
        IfNotRefresh = false;
    }

    public void setDebug(int Debug)
    {
       DebugLevel = Debug;
    }
    
    /**
     * Checked before each phase and inside each per-cell loop, so a refresh or a game end stops
     * the work partway through a pass.
     */
    public boolean IfContinue()
    {
       return IITurn && IfNotRefresh && IsNotGameEnd;
    }
    
    /**
     * The caption "EndMarker" is also sent through the two-argument overload with 0; state counts
     * the frames and is reset by newstart.
     */
    private void SaveFrame(String text )
    {
        D.SaveFrame ( text );
        if (text.equals ("EndMarker")) D.SaveFrame ("EndMarker", 0);
        state++;
    }
    
    /**
     * Picks a random cell. If its visibility is not 0, it walks from there one cell at a time in
     * row order, forward or backward, until it reaches a cell at visibility 0 or D reports that
     * the game has ended. That cell goes to ML.PlayerTurn with mode 0 and is counted as a random
     * move.
     */
    private void RandomSearch()
    {
        boolean OpenDot = false;
        
        int x = (int)(Math.random()*D.getxl());
        int y = (int)(Math.random()*D.getyl());
        ifDebug(1, new Dot(y,x));//Пауза
        
        if (D.GetFieldV(y, x)!=0)
        { int direction = (int)(Math.random()+0.5)*2-1; /*Случайно=2*0,1*/
          do 
          { x+=direction;
            // Example on a grid 9 wide: moving backward from (y=4, x=0) makes x -1, so the walk
            // goes to (3, 8); moving forward from (4, 8) goes to (5, 0). The row checks below wrap
            // y the same way, so the walk passes through the whole grid as one loop.
            if (x<0){y+=direction;x=D.getxl()-1;};
            if (x==D.getxl()){y+=direction;x=0;};
            if (y<0)y=D.getyl()-1;
            if (y==D.getyl())y=0;
            ifDebug(2, new Dot(y,x));//Пауза
          } while (D.GetFieldV(y, x)!=0 && !D.IsGameEnd());
        }
        
        if (DebugTest==99) SetDataForTest(3);
        else
        {
            //делаем случайный ход
            OpenDot = ML.PlayerTurn(y, x, 0);
            // A true result from PlayerTurn is also counted as a random-search error (ST.Random_Errors).
            CurrentGameStat.SaveCountTurn(ST.Random_CountTurn, OpenDot, new Dot(y,x));
        }
        ifDebug(4,new Dot(y,x));//Пауза
    }

    /**
     * Holds the open numbered cells the simple rules still use. AListFull keeps all of them across
     * passes. AListNew holds the cells to examine in the current pass: each newly added cell, plus
     * every tracked cell within one step of it. A cell can enter AListNew several times when it
     * neighbours several new cells.
     */
    private class AttractionList
    {
        private LinkedList <Dot> AListNew = new LinkedList <>();
        private LinkedList <Dot> AListFull = new LinkedList <>();
        
        /**
         * Each iterator is created on first use and kept between calls, so repeated GetNew or
         * GetFull calls walk the list once; ResetNew or ResetFull must come before a new walk. A
         * LinkedList iterator fails fast if its list changes by any other route, so add must not
         * run during a walk.
         */
        private ListIterator <Dot> ItrNew = null;
        private ListIterator <Dot> ItrFull = null;
        
        public AttractionList(){}
        
        public Dot GetNew()
        {
            if (ItrNew == null) ItrNew = AListNew.listIterator();
            if (ItrNew.hasNext()) return  ItrNew.next();
            else return null;
        }

        public Dot GetFull()
        {
            if (ItrFull == null) ItrFull = AListFull.listIterator();
            if (ItrFull.hasNext()) return  ItrFull.next();
            else return null;
        }
        
        /**
         * Example: with (2,2) and (5,5) tracked, adding (3,3) queues (2,2) again, then puts (3,3)
         * into both lists; (5,5) is not queued. IsCloser also matches equal coordinates, so
         * re-adding a tracked cell queues that cell once more.
         */
        public void add(Dot Dot)
        {
            //First check closer Dot in common list
            for (Dot Di:AListFull)
            {
                if (IsCloser(Di,Dot)) AListNew.add(Di);
            }
            
            AListNew.add(Dot);
            AListFull.add(Dot);
        }
        
        /**
         * Precondition: Dot must be the element GetNew returned last, because ItrNew.remove()
         * drops that element from AListNew, while AListFull is searched for the Dot.
         */
        public void remove(Dot Dot)
        {
            AListFull.remove(Dot);
            ItrNew.remove();
        }
        
        public void ResetNew()
        {
            ItrNew = null;
        }

        public void ResetFull()
        {
            ItrFull = null;
        }
        
        /**
         * Ends a pass; AListFull is left untouched.
         */
        public void ClearNew()
        {
            AListNew.clear();
        }
    }
    
    /**
     * The loop's update step re-reads AFieldVLogCount, which the body increments, so each log
     * entry is looked at once per game. An entry is queued only when its visibility is 1 and
     * D.isGetFieldN holds for it.
     */
    private void SimpleSearch_CheckAttraction()
    {
        ifDebug(5, null);//Разные пояснения;
        ifDebug(6, null);//Пауза
        
        //сканируем поле на открытые 
        for (int t= AFieldVLogCount; t<D.AFieldVLog.size(); t= AFieldVLogCount)
        {
            Dot Dot = D.AFieldVLog.get(t);
            int DotVtype = D.GetFieldV(Dot);
            int DotType = D.GetField(Dot);

            if (DotType == 0) ifDebug(7,Dot);
            if (DotVtype ==1)
                //если точка открыта и читаема, то добавляем к анализу 
                if (D.isGetFieldN(Dot)) AList.add(Dot);

            // Advanced for skipped entries too, so an entry that was not open when scanned is
            // never looked at again.
            AFieldVLogCount++;
        }

        ifDebug(9,null);//Пауза
    }
    
    /**
     * The else belongs to the inner if, so when IfContinue is false the phase is left unchanged.
     */
    private void SelectNextPhase()
    {
        if (IfContinue()) 
            if (AList.AListNew.size()>0) phase = 2;
            else phase = 3;
    }
    
    /**
     * Flag rule for each queued cell. sumb counts neighbours that are open mines (value 10,
     * visibility 1), and sum counts neighbours that are closed or flagged. When sum equals the
     * cell's number minus sumb, all of those neighbours must be mines, so each one still at
     * visibility 0 goes to ML.PlayerTurn with mode 1. Example: a 3 with one open mine and two
     * closed neighbours gives 2 == 3-1, so both are flagged; with a third closed neighbour nothing
     * is done.
     */
    private void SimpleSearch_CheckFlags()
    {
        boolean OpenDot = false;
        
        AList.ResetNew();
        
        for (Dot Dot = AList.GetNew(); IfContinue() && Dot != null; Dot = AList.GetNew())
        {
            ifDebug(10,Dot);//пауза и подсветки
            ArrayList <Dot> yxAList = KnArea (Dot.y,Dot.x);
            int sum = 0;
            int sumb = 0;

            //Считаем открытые мины и закрытые или помеченные флагом клетки вокруг КН
            for (int i=0; i<yxAList.size(); i++)
            {
                if (D.GetField(yxAList.get(i))==10 && D.GetFieldV(yxAList.get(i))==1) 
                {
                    sumb++;
                    ifDebug(11,yxAList.get(i));
                }

                if (D.GetFieldV(yxAList.get(i))==0 || D.GetFieldV(yxAList.get(i))==2)
                {
                    sum++;
                    ifDebug(12,yxAList.get(i));
                }
            }

            //Если КН = числу анализируемых закрытых КН, ставим флаги
            if (sum == D.GetField(Dot) - sumb) 
                for(int i=0; i < yxAList.size(); i++)
                if (D.GetFieldV(yxAList.get(i)) == 0) 
                    {   
                        ifDebug(13,yxAList.get(i));
                        OpenDot = ML.PlayerTurn(yxAList.get(i),1);
                        CurrentGameStat.SaveCountTurn(ST.Simple_CountTurn, OpenDot, yxAList.get(i));
                    }
            ifDebug(14,null);//Пауза
        }
        ifDebug(15,null);//Пауза
    }
    
    /**
     * Opening rule: KnAreaFlag counts flags plus open mines. When that count equals the cell's
     * number, all of its mines are accounted for, so each neighbour at visibility 0 goes to
     * ML.PlayerTurn with mode 0. Example: a 2 beside one flag and one open mine reveals its other
     * closed neighbours. The pass list is walked again, which is why ResetNew is called first.
     */
    private void SimpleSearch_OpenKnf()
    {
        boolean OpenDot = false;
        
        AList.ResetNew();
        
        for (Dot Dot = AList.GetNew(); IfContinue() && Dot != null; Dot = AList.GetNew())
        {
            //Сканируем КН вокруг выбранной точки
            ArrayList <Dot> yxAList = KnArea (Dot.y,Dot.x);
            ifDebug(16,Dot);//пауза и подсветка Dot
            for (int i=0; i<yxAList.size(); i++)
            {
                if (D.GetFieldV(yxAList.get(i))==2) ifDebug(17,yxAList.get(i));
            }
            int sum = KnAreaFlag(yxAList);
            
            //Если все мины вокруг КН отмечены, открываем остальные закрытые клетки
            if (sum == D.GetField(Dot)) {for(int i=0; i < yxAList.size(); i++)
            
                if (D.GetFieldV(yxAList.get(i)) == 0)
                {
                    //обсчитываем КН
                    OpenDot = ML.PlayerTurn(yxAList.get(i),0);
                    CurrentGameStat.SaveCountTurn(ST.Simple_CountTurn, OpenDot, yxAList.get(i));
                    ifDebug(18,yxAList.get(i));//Пауза
                }
            }
            
            ifDebug(19,null);//пауза и подсветки Dot
        }
    }

    /**
     * A flagged neighbour does not keep a cell in the lists, because only visibility 0 counts.
     * Clearing AListNew at the end means the next pass sees only cells queued by the next scan.
     */
    private void DeleteUnnecessary()//Удаляем точки, вокруг которых не осталось закрытых клеток
    {
        AList.ResetNew();

        for (Dot Dot = AList.GetNew(); IfContinue() && Dot != null; Dot = AList.GetNew())
        {
        ArrayList <Dot> yxAList = KnArea (Dot.y,Dot.x);
          
            int sum = 0;
            for (int i=0; i<yxAList.size(); i++)
            {
                if (D.GetFieldV(yxAList.get(i))==0)  sum++;
            }
            if (sum == 0) 
                {
                    AList.remove(Dot);                        
                    ifDebug(201,Dot);
                }
        }
        
        AList.ClearNew();
        ifDebug(20,null);
    }
    
    /**
     * Endless cycle: a random move in phase 1, which always switches to phase 2; then a scan of
     * new log entries that picks phase 2 or 3; then the simple rules in phase 2, or the group
     * search in phase 3. The group search returns to phase 2 if it revealed a cell and to phase 1
     * otherwise. Each block checks IfContinue again, so a refresh or game end cuts the cycle short
     * and is handled at the bottom.
     */
    @Override
    public void run()
    {
        // Cleared after the first game-end pass, so SaveAllLogs can run at most once in this loop.
        boolean IsNotAllGameEnd = true;
        
        //вечный цикл
        while (true)
        {
            //случайный поиск, если список точек внимания пуст 
            if (IfContinue() && phase == 1)
            {
                RandomSearch();
                //если не завершили - переходим к следующему алгоритму
                phase = 2;
                CurrentGameStat.SaveCountPhase(ST.Random_CountPhase);
            }

            //проверяем все новые открытые точки и пополняем список точек внимания
            if (IfContinue()) 
            {
                SimpleSearch_CheckAttraction();
                
                SelectNextPhase();
            }
            
            //работаем с маской флагов
            if (IfContinue() && phase == 2)
            {
                SimpleSearch_CheckFlags();
                SimpleSearch_OpenKnf();
                DeleteUnnecessary();
                CurrentGameStat.SaveCountPhase(ST.Simple_CountPhase);
            }   
              
            // These steps must run in this order, because each one fills the data the next one
            // reads: segments from AListFull, then the closed cells of each segment, then the
            // count vectors, then the search marks that OpenFields plays.
            if (IfContinue() && phase==3)
            {
                //Создаем сегментированный список неоткрытых участков
                SegmentsDot SgDot=new SegmentsDot (AList.AListFull);
 
                //Объединяем пересекающиеся участки
                SgDot.SplitToSegments();
 
                //Выделяем КН вокруг участков
                SgDot.SplitToArea();
 
                // Вносим исходные данные для поиска безопасных пустых и мин в каждой отдельной части
                SgDot.PrepareCalcData();

                // Производим подсчет групп
                SgDot.CalculateGroup();

                // Режим отладки
                if (ifDebug(21, null)) SgDot.Test0();//Пауза и подсветка
                if (ifDebug(24, null)) SgDot.Test6();

                // Only revealed cells count as progress; a pass that only placed flags falls back
                // to a random move.
                if (SgDot.OpenFields()) phase = 2;
                else phase = 1;
                CurrentGameStat.SaveCountPhase(ST.Group_CountPhase);
            }
            
            // A refresh request lands here after the phases were skipped; newstart sets
            // IfNotRefresh back to true.
            if (!IfNotRefresh) newstart();
            
            if (!IITurn) pause(99);
                       
            if (D.IsGameEnd()) 
            {
                // Runs once per game: setting IsNotGameEnd to false also makes IfContinue false,
                // so the phases stay idle while the loop keeps polling. MI.SetStat receives the
                // text built by StatRelease.
                if (IsNotGameEnd)
                {
                   D.FillC();
                   MI.SetStat(CurrentGameStat.StatRelease());
                   SaveFrame("EndMarker");
                   CurrentGameStat.Stop();
                   IsNotGameEnd = false;
                }
                
                //Оцениваем, не пора ли начать игру сначала
                if (GamesToPlay > 1) 
                {
                    // The next game starts at once, and newstart sets IsNotGameEnd back to true.
                    GamesToPlay--;
                    newstart();
                }
                else
                    if (IsNotAllGameEnd) SaveAllLogs();
                IsNotAllGameEnd = false;
                // pause(99) sleeps at least one second, so after the end the loop polls slowly
                // instead of spinning.
                pause(99);
            }// проверка конца игры
        }//вечный цикл
    }
    
    /**
     * Clears the field and places getMcount() mines at random. Each tentative mine raises the
     * counters of its non-mine neighbours. A check over those neighbours then decides whether the
     * placement stays; if it fails, the counters are rolled back, the cell gets its count back and
     * the inner loop walks on to the next cell without a mine.
     * The do-while places at least one mine even when getMcount() is zero.
     */
    protected void SetMines ()
    {
        int MCount=0;
        int x=0; int y=0;
        int i;
        
        // From here on, 10 marks a mine and every other value counts the mines around that cell.
        for (i=0; i<D.getyl(); i++)//Очищаем всё поле
            for (int j=0; j<D.getxl(); j++) D.SetField(i, j, 0);
  
        do //ставим точку в случайное место на поле 
        {
            y = (int)(Math.random()*D.getyl());
            x = (int)(Math.random()*D.getxl());
            
            //Если место занято, сдвигаемся по полю в случайном направлении
            boolean SafeMine = true;
 
            // Each retry first walks on to the next cell without a mine, with a newly drawn
            // direction, using the same wrap-around walk as RandomSearch.
            do{
                int direction;
                if (D.GetField(y, x)==10 || !SafeMine)
                {
                    SafeMine = true;
                    direction = (int)(Math.random()+0.5)*2-1; /*Случайно=2*0,1*/
                    do 
                    { 
                        x+=direction;
                        if (x<0){y+=direction;x=D.getxl()-1;};
                        if (x==D.getxl()){y+=direction;x=0;};
                        if (y<0)y=D.getyl()-1;
                        if (y==D.getyl())y=0;
                    } while (D.GetField(y, x)==10);
                }
 
                //выбрали место,где можно поставить мину Теперь будем проверять, что это точка безопасная 
                int OldCount = D.GetField(y, x);
                D.SetField(y, x, 10);
                ArrayList <Dot> LMines1 = KnArea (y,x);
                int j;
                SafeMine = false;
                
                // Raises each neighbour that is neither a mine nor -1. SafeMine ends true only if
                // at least one neighbour was raised, so a cell ringed by mines is rejected and
                // nothing needs undoing.
                for (j=0; j<LMines1.size(); j++)
                    if (D.GetField (LMines1.get(j))!=10 && D.GetField (LMines1.get(j))!=-1)
                    {
                        D.SetField (LMines1.get(j), D.GetField (LMines1.get(j)) + 1);
                        SafeMine = true;
                    }

                
                //вблизи новой мины есть клетки без мин
                if (SafeMine)
                {
                    // For each non-mine neighbour N, N's own ring is scanned. A 0 cell settles N
                    // as good. A mine M is good if N's ring has a cell where isGetFieldN holds
                    // outside M's ring, or M's ring has such a cell outside N's ring. Any other
                    // cell counts as good. SafeMine is reset for each cell and only a 0 leaves the
                    // scan early, so N's verdict is the one reached at the last cell of its ring.
                    for (j=0; j<LMines1.size(); j++)//Для всех "недомин" проверим что у них есть поле вокруг
                    {
                        if (D.GetField (LMines1.get (j))!=10)
                        {
                            Dot DotKn = LMines1.get (j);
                            ArrayList <Dot> LMines2 = KnArea (DotKn);
 
                            //Сканируем вокруг обнаруженной "недомины"
                            for (int p=0; p<LMines2.size(); p++)
                            {
                                SafeMine=false;
                                //Если в квадрате "недомины" есть открытое поле, проверка успешна
                                if (D.GetField (LMines2.get(p))==0)
                                {
                                    SafeMine=true;
                                    break;//перерываем проверку - один проход уже успешен                                
                                }
                            
                                //Если в квадрате "недомины" есть ещё одна "недомина"
                                if (!SafeMine)
                                 if (D.GetField (LMines2.get(p))==10)
                                 {
                                     Dot DotP = LMines2.get(p);
                                     ArrayList <Dot> LMines3 = KnArea (DotP);

                                     //Проверяем что для неё куда-то есть шагнуть за наш исходный квадрат
                                     int t1;
                                     for (t1 = 0; t1 < LMines2.size(); t1++)                                 
                                         //если есть точка в новом КН и её нет ни в стартовом ни в первой "недомине" 
                                         if (D.isGetFieldN(LMines2.get (t1)))
                                              if (!IsInKnArea (LMines3, LMines2.get (t1)))
                                              { 
                                                  SafeMine=true;
                                                  break;//перерываем ещё один уровень вглубь - один проход уже успешен       
                                              }

                                     //Проверяем что для первой недомины куда-то есть шагнуть за задействованный квадрат
                                     if (!SafeMine)
                                     for (t1=0; t1<LMines3.size(); t1++)
                                       //если есть точка в новом КН и её нет ни в стартовом ни во второй "недомине"
                                       if (D.isGetFieldN(LMines3.get(t1)))
                                         if (!IsInKnArea(LMines2,LMines3.get(t1)))
                                         {
                                             SafeMine=true; break;
                                         }
                                 }
                                 else SafeMine = true;
                            }
                        }
                        // The first neighbour judged bad ends the check; the block below then
                        // takes back one from each non-mine neighbour, undoing the raise.
                        if (!SafeMine) break;
                    }

                    //Место не подошло - возвращаем счётчики вокруг назад
                    if (!SafeMine)
                        for (j=0; j<LMines1.size(); j++)
                            if (D.GetField(LMines1.get(j))!=10)
                                D.SetField(LMines1.get(j), D.GetField(LMines1.get(j)) - 1);
                }
                
                //Место не подошло - мину убираем, и следующий круг сдвигается дальше
                if (!SafeMine) D.SetField(y, x, OldCount);
            } while (!SafeMine);
      
            D.SetField(y, x, 10);
            MCount++;
        } while (MCount < D.getMcount());
        
        
        // Recounts each non-mine cell from its eight neighbours, overwriting the running counts;
        // on edge cells these reads fall outside the grid and depend on how D.GetField answers
        // there.
        for (y=0; y<D.getyl(); y++) 
            for (x=0; x<D.getxl(); x++) 
                if (D.GetField(y, x)!=10)
                {
                    i=0;
                    if (D.GetField(y-1, x-1)==10) i++;
                    if (D.GetField(y-1, x)==10) i++;
                    if (D.GetField(y-1, x+1)==10) i++;
                    if (D.GetField(y, x-1)==10) i++;
                    if (D.GetField(y, x+1)==10) i++;
                    if (D.GetField(y+1, x-1)==10) i++;
                    if (D.GetField(y+1, x)==10) i++;
                    if (D.GetField(y+1, x+1)==10) i++;
                    if (i>0) D.SetField(y, x, i);
                } 
 
        
    }

//********************    Start of test code and way

    class Definition
    {
        /**
         * Link type given by Sonar, with the DefinitionDot at the other end of the link.
         */
        int LinkType;
        DefinitionDot LinkDot;

        public Definition(){}
        
        public Definition(int ltype, DefinitionDot ldot)
        {
            LinkType = ltype;
            LinkDot = ldot;
        }
    }
    
    /**
     * One cell of the link graph: Child maps coordinates to the cells this one links onward to,
     * and Parent to the cells linking to it; Sonar always fills both sides. The maps are keyed by
     * Dot, so lookups depend on Dot's equals and hashCode.
     */
    class DefinitionDot
    {
        Dot Dot;
        HashMap <Dot, Definition> Parent, Child;
        
        public DefinitionDot(){}

        public DefinitionDot (Dot dot)
        {
           Dot = dot;
           Child = new HashMap <>();
           Parent = new HashMap <>();
        }
        
        public Definition GetDefinitionC (Dot Dot)
        {
            return Child.get(Dot);
        }
        
        public Definition GetDefinitionP (Dot Dot)
        {
            return Parent.get(Dot);
        }
  
        public void DestroyDefinitionC ()
        {
        }
        
    }
    
    /**
     * Grid of DefinitionDot, one per cell, built row by row; GetField returns null outside the
     * grid. AttentionList gathers the cells whose links BreakLinkC touched, keyed by coordinates.
     */
    class DefField
    {
       private ArrayList <ArrayList <DefinitionDot>>DField;
       int maxy, maxx;
       HashMap <Dot, DefinitionDot> AttentionList;
       DefinitionDot First;
       
       public DefField (int my, int mx)
       {
           maxy = my;
           maxx = mx;
           DField = new ArrayList <> (maxy);
           
           for (int y=0; y<maxy; y++)
           {
               DField.add(new ArrayList (maxx));
               
               for (int x=0; x<maxx; x++ )
                   DField.get(y).add(new DefinitionDot (new Dot(y,x)));
           }
           
           AttentionList = new HashMap<>();
       }
       
       public DefinitionDot GetField (int y, int x)
        {
            if (y >=0 && y < maxy && x >=0 && x < maxx) return DField.get(y).get(x);
            else return null;
        }
       
        public DefinitionDot GetField (Dot Dot)
        {
            return GetField(Dot.y, Dot.x);
        }

        /**
         * Each child forgets this cell as a parent and goes onto AttentionList; then the cell's
         * Child map is emptied and the cell itself is added. Parent links into the cell are left
         * as they are.
         */
        public void BreakLinkC (Dot Dot)
        {
            DefinitionDot Def = GetField (Dot.y, Dot.x);
            
            for (Map.Entry<Dot, Definition> entry: Def.Child.entrySet())
            {
                entry.getValue().LinkDot.Parent.remove(Dot);
                AttentionList.put(entry.getValue().LinkDot.Dot, entry.getValue().LinkDot);
            }
            Def.Child.clear();
            
            AttentionList.put(Dot, Def);  
        }
    }
    
    /**
     * Debug layout used at level 50: after D.Fill and D.FillV it builds a DefField the size of the
     * grid, spreads links from a root at (3,3), places one mine there and saves two frames per
     * cell showing its links.
     */
    private void SetMines2()
    {
        D.Fill();
        D.FillV();
        DField = new DefField (D.getyl(),D.getxl());
        // The root is a separate DefinitionDot, not the grid's own (3,3) entry, so that grid entry
        // gains links only if the spreading reaches it.
        DField.First = new DefinitionDot(new Dot(3,3));

        Sonar (null, 1, DField.First);
        
        BringMines ();
        
        testSonar01();
       
    }
    
    /**
     * Links Dot to CDot both ways; then, if CDot's value is 0, recurses into each neighbour CDot
     * does not yet link to. Links therefore spread across connected zero cells and stop at their
     * numbered border. The recursion is depth-first and ends because each Child lookup finds
     * existing links by coordinates.
     */
    private void Sonar(DefinitionDot Dot, int LType, DefinitionDot CDot)
    {
        if (Dot != null) 
            {
                Dot.Child.put (CDot.Dot, new Definition (LType, CDot));
                CDot.Parent.put (Dot.Dot, new Definition (LType,Dot));
            }
        
        for (Dot ADot: KnArea (CDot.Dot))
        {
            if (CDot.Child.get(ADot) == null)
                if (D.GetField(CDot.Dot)==0) 
                    Sonar (CDot, 2, DField.GetField(ADot));
        }
    }
    
    /**
     * For every cell it saves two frames on a cleared board: the cell in colour 4 with its
     * children in 9, then the cell in 4 with its parents in 11.
     */
    private void testSonar01()
    {
        for (int y=0; y<DField.maxy; y++)
            for(int x=0; x<DField.maxx; x++)
         {
                D.FillC();
                D.SetFieldC(DField.GetField(y,x).Dot, 4); //текущая точка зеленым
                for(Map.Entry <Dot, Definition> entry: DField.GetField(y,x).Child.entrySet())
                { 
                D.SetFieldC(entry.getKey(), 9); //Розовый -определенные текущей
                }
                SaveFrame(" Расстановка мин\nзеленым - текущая точка\nРозовый -определенные текущей");
                
                D.FillC();
                D.SetFieldC(DField.GetField(y,x).Dot, 4); //текущая точка зеленым
                for(Map.Entry <Dot, Definition> entry: DField.GetField(y,x).Parent.entrySet())
                { 
                D.SetFieldC(entry.getKey(), 11); //Бирюзовый -определяющие текущую
                }
                SaveFrame(" Расстановка мин\nзеленым - текущая точка\nБирюзовый -определяющие текущую");
         }
    }
    
    /**
     * Places one mine at the fixed cell (3,3), raises each non-mine neighbour by one, and cuts the
     * outgoing links of the mine cell and of each raised neighbour.
     */
    private void BringMines()
    {
        int y = 3;
        int x = 3;
        
        Dot Dot = new Dot (y,x);
        
        DField.BreakLinkC (Dot);
        
        //поставим мину
        D.SetField (Dot, 10);
        
        //и изменим числа вокруг мины
        
        ArrayList <Dot> KnArea = KnArea(Dot);
        
        for (Dot Doti: KnArea)
            if (D.GetField(Doti)!=10)
            {
                D.SetField (Doti, D.GetField(Doti)+1);
                DField.BreakLinkC(Doti);
            }
        
        
    }
    
//********************    End of test code and way
    
    public void pause(double t)
    {
         // Calls MI.UpdateContent first, then sleeps RInterval*t ms when that is positive, plus
         // one second more when t is 99, the value run() uses while idle. On interruption the
         // interrupt flag is set again so that callers can still see it.
         MI.UpdateContent();
        try 
        {
          if ((int)(RInterval*t) > 0) Thread.sleep((int)(RInterval*t));
          if (t == 99) Thread.sleep(1000);
        }
        catch (InterruptedException ex) 
        {
           Thread.currentThread().interrupt();
        }
    }
    
    public void pause()
    {
        // Same as pause(double) but with a fixed 300 ms sleep.
        MI.UpdateContent();
        try {Thread.sleep(300);}
        catch (InterruptedException ex) 
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns up to eight neighbours in a fixed order: the row above from left to right, then left
     * and right, then the row below; the cell itself is never included. A neighbour is kept only
     * when D.GetFieldV gives it a non-negative value, and each is a new Dot.
     */
    private  ArrayList <Dot> KnArea (int y, int x)
    {
      ArrayList <Dot> yxAList = new ArrayList <> (8);
      
      if (D.GetFieldV(y-1,x-1)>=0) yxAList.add(new Dot(y-1,x-1));
      if (D.GetFieldV(y-1,x  )>=0) yxAList.add(new Dot(y-1,x  ));
      if (D.GetFieldV(y-1,x+1)>=0) yxAList.add(new Dot(y-1,x+1));
      if (D.GetFieldV(y,x-1)>=0) yxAList.add(new Dot(y,  x-1));
      if (D.GetFieldV(y,x+1)>=0) yxAList.add(new Dot(y,  x+1));
      if (D.GetFieldV(y+1,x-1)>=0) yxAList.add(new Dot(y+1,x-1));
      if (D.GetFieldV(y+1,x  )>=0) yxAList.add(new Dot(y+1,x  ));
      if (D.GetFieldV(y+1,x+1)>=0) yxAList.add(new Dot(y+1,x+1));
      
      return yxAList;
    }
    
    private ArrayList <Dot> KnArea (Dot Dot)
    {
        return KnArea(Dot.y, Dot.x);
    }
    
    
    /**
     * Keeps only the cells at visibility 0, in order; SegmentsDot uses the result as the unknown
     * cells around a number.
     */
    private ArrayList <Dot> KnAreaHide (ArrayList <Dot> KnArea)
    {
        ArrayList <Dot> KnAreaHide = new ArrayList <>();
        
        for (int i=0; i<KnArea.size(); i++)
            if (D.GetFieldV(KnArea.get(i))==0) KnAreaHide.add(KnArea.get(i));
        
        return KnAreaHide;
    }

    /**
     * Counts neighbours known to hold a mine: flagged cells (visibility 2) and open mines
     * (visibility 1 with value 10). A cell's number minus this count is the number of mines still
     * to find, as PrepareCalcData uses it.
     */
    private int KnAreaFlag (ArrayList <Dot> KnArea)
    {
        int KnAreaFlag = 0;
        for (int i=0; i< KnArea.size(); i++)
            if (D.GetFieldV(KnArea.get(i))==2 
                    ||(D.GetFieldV(KnArea.get(i))==1 && D.GetField(KnArea.get(i))==10))
                        KnAreaFlag++;
        return KnAreaFlag;
    }

    /**
     * Compares coordinates rather than objects, so a newly built Dot matches an equal one in the
     * list.
     */
    private boolean IsInKnArea (ArrayList <Dot> LDot, Dot Dot)
    {
        for (int i=0; i<LDot.size(); i++)
        { int y = LDot.get(i).y;
          int x = LDot.get(i).x;
          if (y == Dot.y && x == Dot.x) return true;
        } 
        return false;
    }
    
    /**
     * True when both coordinates differ by at most 1, which includes the same cell. Example: (2,3)
     * and (3,4) are close; (2,3) and (2,5) are not.
     */
    private boolean IsCloser (Dot Dot1, Dot Dot2)
    {
        if (Math.abs(Dot1.x-Dot2.x) <= 1 && Math.abs(Dot1.y-Dot2.y)<=1)
            return true;
        else return false;
    }

    
    /**
     * Each stage acts only for the DebugLevel values listed beside it, by colouring cells through
     * D.SetFieldC, clearing colours with D.FillC and saving captioned frames. Level 32, the
     * constructor's default, turns on most stages. The return value is true only for stages 21 to
     * 24 at their levels, and run() uses it to decide whether to call SgDot.Test0 and Test6.
     */
    private boolean ifDebug(int stage, Dot Dot) 
    {
        boolean ifdebug = false;
        if ((stage == 1 && (DebugLevel == 2 || DebugLevel == 32)))
        {
            D.FillC();
            D.SetFieldC(Dot, 6);//точка Типа Текущей
        }
        
        if ((stage == 2 && (DebugLevel == 2 || DebugLevel == 32)))
        {         
            D.SetFieldC(Dot, 9);//точка определяющей
        }
        
        if ((stage == 4 && (DebugLevel == 2 || DebugLevel == 1 || DebugLevel==21||DebugLevel == 32 || DebugLevel == 31)))
        {
            D.SetFieldC(Dot, 7);//точка случайного выбора
            SaveFrame("Случайный поиск: розовый-начало \n+ светло розовый последовательный \n+ красный окончательный\n"
                    + " y="+ Dot.y +" x=" + Dot.x );
            D.FillC();
        }
        
       	if (((stage == 5 && (DebugLevel == 3||DebugLevel==21||DebugLevel == 32 || DebugLevel == 31)))) 
        {
            D.FillC();
            // Colours only the entries not yet scanned, since this stage runs before the scan
            // moves AFieldVLogCount forward.
            for (int t= AFieldVLogCount; t<D.AFieldVLog.size(); t++)
                D.SetFieldC(D.AFieldVLog.get(t), 15);//Голубые точки 
            SaveFrame("Все новые открытые точки - светлоголубой");
        }

        if ((stage == 6 && (DebugLevel == 4||DebugLevel==21||DebugLevel == 32||DebugLevel==31)))//Пауза 
        {
              D.FillC();//Пояснения к паузе        
        }
                
        if ((stage == 7 && (DebugLevel == 4||DebugLevel==21||DebugLevel == 32||DebugLevel==31)))
            D.SetFieldC(Dot, 12);//Жёлтый для анализа КН текущей
 
        if (stage == 8 && DebugLevel != 4 && DebugLevel != 21 && DebugLevel != 32 && DebugLevel == 31)
        {
            
        }

       	if ( (stage == 9 && (DebugLevel == 4||DebugLevel==21||DebugLevel == 32||DebugLevel==31) ))
        {
            // Reuses the Dot parameter as a loop variable: every tracked cell gets colour 10, then
            // the pass list gets 11. Both iterators are left at their ends, which is why the
            // simple rules reset the pass iterator before walking it.
            AList.ResetFull();
            for (Dot = AList.GetFull(); Dot != null; Dot = AList.GetFull())
                D.SetFieldC(Dot, 10);//сначала синим все точки
            AList.ResetNew();
            for (Dot= AList.GetNew(); Dot != null; Dot = AList.GetNew())
                D.SetFieldC(Dot, 11);//цветом Бирюзовый точки на анализ
            SaveFrame("Старый список внимания - Синий;\n снятие т внимания - серый;\n новые т внимания - лазуревый;");
            D.FillC();
        }

        if (stage == 10 && (DebugLevel == 5 ||DebugLevel == 6 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 7);//Красный для анализируемой точки

        if (stage == 11 && (DebugLevel == 5 || DebugLevel == 6 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 8);//Розовый для открытых мин
        
        if (stage == 12 && (DebugLevel == 5 || DebugLevel == 6 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 9);//Светло-розовый для неопределённых 

        if (stage == 13 && (DebugLevel == 5 || DebugLevel == 6 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 11);//Лазурный для новых флагов
        
        if (stage == 14 && (DebugLevel == 6 || DebugLevel == 22 || DebugLevel == 32))//Пауза 
        {
            SaveFrame("Установка флагов\nКрасный на точку Кн;\nсветло розовый вокруг Кн;\nРозовый на открыт бомб;\nНеоткрытая т светло Розовый;\nСписок всех открытых флагов - лазуревый;\n");
            D.FillC();
        }
        if (stage == 15 && IfContinue() && (DebugLevel == 5 || DebugLevel == 22 || DebugLevel == 31))//Пауза 
        {
            SaveFrame("Установка флагов\nКрасный на точку Кн;\nсветло розовый вокруг Кн;\nРозовый на открыт бомб;\nНеоткрытая т светло Розовый;\nСписок всех открытых флагов - лазуревый;\n");
            D.FillC();
        }
        
        if (stage == 16 && (DebugLevel == 7 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 7);//Красный для анализируемой точки
        
        if (stage == 17 && (DebugLevel == 7 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 8);//Розовый для флагов
    
        if (stage == 18 && (DebugLevel == 7 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 9);//Светло-розовый для открытых точек
        
        if (stage == 19 && (DebugLevel == 7 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31))//Пауза 
        {
            SaveFrame("Открытые точки - светло розовый;\n Розовый на флаг;\nКрасный на точку Кн;");
            D.FillC();
        }
        
        if (stage == 201 && (DebugLevel == 9 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31)) D.SetFieldC(Dot, 13);//черный для удаленных
        if (stage == 20 && (DebugLevel == 9 || DebugLevel == 22 || DebugLevel == 32 || DebugLevel == 31))
        { 
            SaveFrame("Список всех удаленных - черный;");
            D.FillC();
        }
        if (stage == 21) if ((DebugLevel == 41 || DebugLevel==40 || DebugLevel == 32)) 
            ifdebug = true;
        if (stage == 22) if ((DebugLevel == 42 || DebugLevel==40 || DebugLevel == 32)) 
            ifdebug = true;
        if (stage == 23) if ((DebugLevel == 43 || DebugLevel==40 || DebugLevel == 32)) 
            ifdebug = true;
        if ((stage == 24 && (DebugLevel == 44 || DebugLevel==40 || DebugLevel == 32 || DebugLevel == 31))) 
            ifdebug = true;
        return ifdebug;
    }
    
    /**
     * Stage 1 builds a fixed test board: every value, visibility and colour set to 0, five mines
     * in the two left columns (two of them at visibility 2), and counts recomputed as in SetMines.
     * Stage 2 loads a saved map from a fixed file and plays y=23, x=3 with mode 0. Any other stage
     * does nothing.
     */
    private void SetDataForTest(int stage)
    {
        if (stage == 1)
            {
                int i;
                for (i=0; i<D.getyl(); i++) 
                    for (int j=0; j<D.getxl(); j++)
                    {
                        D.SetField(i,j,0);
                        D.SetFieldV(i,j,0);
                        D.SetFieldC(i,j,0);
                    }
                D.SetField(1, 0, 10);
                D.SetField(3, 0, 10);
                D.SetField(5, 0, 10);
                D.SetField(6, 0, 10);
                D.SetField(6, 1, 10);

                D.SetFieldV(6,0,2);
                D.SetFieldV(6,1,2);  

                for (int y=0; y<D.getyl(); y++) 
                    for (int x=0; x<D.getxl(); x++) 
                        if (D.GetField(y, x)!=10)
                        {
                            i=0;
                            if (D.GetField(y-1, x-1)==10) i++;
                            if (D.GetField(y-1, x)==10) i++;
                            if (D.GetField(y-1, x+1)==10) i++;
                            if (D.GetField(y, x-1)==10) i++;
                            if (D.GetField(y, x+1)==10) i++;
                            if (D.GetField(y+1, x-1)==10) i++;
                            if (D.GetField(y+1, x)==10) i++;
                            if (D.GetField(y+1, x+1)==10) i++;
                            if (i>0) D.SetField(y, x, i);
                        } 

        } 
        if (stage == 2)
            {
                D.LoadField("C:\\Downloads\\Java\\Logs\\2017-09-09 10-42-46-280.map");
                int x=3; int y=23;
                ML.PlayerTurn(y, x, 0);
            }            
    }
    
    /**
     * Mutable value with a caption; SaveAllLogs also uses it, with an empty caption, to hold a
     * minimum, a maximum or a running sum.
     */
    public class StatData
    {
        Integer Value;
        String Caption;
        
        public StatData(Integer V, String St)
        {
            Value = V;
            Caption = St;
        }
    }
    
    /**
     * Per-game counters in twelve slots, four per method (passes, moves, milliseconds, moves
     * counted as errors), chosen by the index constants callers pass in. Each change is also
     * logged under a name made from the game's start time. The first time the game looks endless
     * (over 100 passes, over 2000 ms of group search or over 1000 group moves), the map is saved
     * once under that name.
     */
    public class GameStat
    {
        private ArrayList <StatData> Statistic;
        private long timer = 0;
        private boolean infinity = false;
        /**
         * The log name is fixed when the GameStat is created; hyphens separate the time parts.
         */
        private SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-S",Locale.getDefault());
        private String  GameStatFile =  newDateFormat.format(new Date(System.currentTimeMillis()));

        public GameStat ()
        {
            Statistic = new ArrayList<> (12);
            Statistic.add(new StatData (0, "Количество проходов случайного выбора"));
            Statistic.add(new StatData (0, "Количество ходов случайным выбором"));
            Statistic.add(new StatData (0, "Время работы метода случайного выбора"));
            Statistic.add(new StatData (0, "Количество ошибок случайного выбора"));
            Statistic.add(new StatData (0, "Количество проходов простого поиска"));
            Statistic.add(new StatData (0, "Количество ходов простым поиском"));
            Statistic.add(new StatData (0, "Время работы простого поиска"));
            Statistic.add(new StatData (0, "Количество ошибок простого поиска"));
            Statistic.add(new StatData (0, "Количество проходов группового обсчета"));
            Statistic.add(new StatData (0, "Количество ходов групповым обсчетом"));
            Statistic.add(new StatData (0, "Время работы группового обсчета"));
            Statistic.add(new StatData (0, "Количество ошибок группового обсчета"));
            
        }
        
        /**
         * Logs every counter and returns the same values as text, one per line with its caption,
         * followed by totals per kind added across the three methods.
         */
        public String StatRelease()
        {
            String Result = new String();
            StatData StData;
            
            SaveLog("");
            SaveLog("Общая статистика");
            for (int i1 = 0; i1 < Statistic.size(); i1++)
            {
                StData = Statistic.get(i1);
                Result = Result + "\n"+StData.Value.toString() + " "+ StData.Caption;
                SaveLog(StData.Caption+": "+StData.Value);
            }

            Result = Result + "\nОбщее количество проходов: "+ (Statistic.get(ST.Random_CountPhase).Value + Statistic.get(ST.Simple_CountPhase).Value + Statistic.get(ST.Group_CountPhase).Value);
            Result = Result + "\nОбщее Количество ходов : " + (Statistic.get(ST.Random_CountTurn).Value + Statistic.get(ST.Simple_CountTurn).Value + Statistic.get(ST.Group_CountTurn).Value);
            Result = Result + "\nОбщее время: " + (Statistic.get(ST.Random_Time).Value + Statistic.get(ST.Simple_Time).Value + Statistic.get(ST.Group_Time).Value);
            Result = Result + "\nОбщее количество ошибок: " + (Statistic.get(ST.Random_Errors).Value + Statistic.get(ST.Simple_Errors).Value + Statistic.get(ST.Group_Errors).Value);
            
            SaveLog("Общее количество проходов: "+ (Statistic.get(ST.Random_CountPhase).Value + Statistic.get(ST.Simple_CountPhase).Value + Statistic.get(ST.Group_CountPhase).Value));
            SaveLog("Общее Количество ходов : " + (Statistic.get(ST.Random_CountTurn).Value + Statistic.get(ST.Simple_CountTurn).Value + Statistic.get(ST.Group_CountTurn).Value));
            SaveLog("Общее время: " + (Statistic.get(ST.Random_Time).Value + Statistic.get(ST.Simple_Time).Value + Statistic.get(ST.Group_Time).Value));
            SaveLog("Общее количество ошибок: " + (Statistic.get(ST.Random_Errors).Value + Statistic.get(ST.Simple_Errors).Value + Statistic.get(ST.Group_Errors).Value));

            return Result;
        }
        
        /**
         * Counts a finished pass and charges the time since the last mark to the same method, so
         * it must be called right after the pass. Example: with Start at t, a random pass ending
         * at t+40 adds 40 to random time, and a simple pass ending at t+55 adds 15 to simple time.
         */
        public void SaveCountPhase (int Index)
        {
            StatData StData = Statistic.get(Index);
            StData.Value++;
            if (Index == ST.Random_CountPhase) SaveTime (ST.Random_Time);
            if (Index == ST.Simple_CountPhase) SaveTime (ST.Simple_Time);
            if (Index == ST.Group_CountPhase) SaveTime (ST.Group_Time);
            SaveLog(Statistic.get(Index).Caption+": "+Statistic.get(Index).Value);
            if (!infinity)
            if (Statistic.get(ST.Random_CountPhase).Value+Statistic.get(ST.Simple_CountPhase).Value+Statistic.get(ST.Group_CountPhase).Value>100)
            {
                D.SaveMap(GameStatFile);
                infinity = true;
            }
        }
        
        /**
         * Adds the milliseconds since the previous mark, cast to int, then moves the mark to now;
         * Start sets the first mark.
         */
        public void SaveTime(int Index)
        {
            StatData StData = Statistic.get(Index);
            StData.Value += (int)(System.currentTimeMillis()-timer);
            timer = System.currentTimeMillis();
            if (!infinity)
            if (Statistic.get(ST.Group_Time).Value > 2000)
            {
                D.SaveMap(GameStatFile);
                infinity = true;
            }
        }
        
        public void Start ()
        {
            timer = System.currentTimeMillis();
        }
        
        /**
         * Zeroes the mark and writes END to this game's log.
         */
        public void Stop ()
        {
            timer=0;
            D.SaveLog(GameStatFile,"END");
        }

         /**
          * The error slot is chosen from the move slot, so only the three move indexes have an
          * error slot to update; every move is logged with its cell.
          */
         public void SaveCountTurn (int Index, boolean OpenDot, Dot Dot)
        {
            
            StatData StData = Statistic.get(Index);
            StData.Value++;
            SaveLog(Statistic.get(Index).Caption+": "+Statistic.get(Index).Value+ " (y="+Dot.y+" x="+Dot.x+")");

            if (OpenDot)
            {
                if (Index==ST.Random_CountTurn) SaveErrors (ST.Random_Errors);
                if (Index==ST.Simple_CountTurn) SaveErrors (ST.Simple_Errors);
                if (Index==ST.Group_CountTurn) SaveErrors (ST.Group_Errors);
            }
            if (!infinity)
            if (Statistic.get(ST.Group_CountTurn).Value>1000)
            {
                D.SaveMap(GameStatFile);
                infinity = true;
            }
         }
         
         private void SaveErrors (int Index)
        {
            StatData StData = Statistic.get(Index);
            StData.Value ++;
            SaveLog(Statistic.get(Index).Caption+": "+Statistic.get(Index).Value);
        }
        
        private void SaveLog (String S)
        {
            D.SaveLog(GameStatFile, S);
        }

    }

    
    /**
     * Writes a semicolon-separated summary of all games to All_stat.csv: a header, one row per
     * game (log name, index, twelve values), then rows for minimum, average, maximum and sum. Min
     * and Max start from game 0, which always exists because the constructor's newstart adds one
     * GameStat.
     */
    private void SaveAllLogs()
    {
        String  GameStatFile =  "All_stat.csv";
        String Line;
        ArrayList <StatData> Min = new ArrayList<> (12);
        ArrayList <StatData> Max = new ArrayList<> (12);
        ArrayList <StatData> Middle = new ArrayList<> (12);
        
        int i1, i2;
        
        for (i1 = 0; i1<12; i1++)
        {
            Min.add(new StatData (ManyGamesStat.get(0).Statistic.get(i1).Value,""));
            Max.add(new StatData (ManyGamesStat.get(0).Statistic.get(i1).Value,""));
            Middle.add(new StatData (0,""));
        }
            
            
        Line = "Время;N;Количество проходов случайного выбора;Количество ходов случайным выбором;Время работы метода случайного выбора;Количество ошибок случайного выбора;Количество проходов простого поиска;Количество ходов простым поиском;Время работы простого поиска;Количество ошибок простого поиска;Количество проходов группового обсчета;Количество ходов групповым обсчетом;Время работы группового обсчета;Количество ошибок группового обсчета;";

        D.SaveLog(GameStatFile, Line);

        for (i1 = 0; i1 <ManyGamesStat.size(); i1++)
        {
            Line = ManyGamesStat.get(i1).GameStatFile +";"+i1;
            for (i2 = 0; i2<ManyGamesStat.get(i1).Statistic.size(); i2++)
            {
                Line = Line+";"+ManyGamesStat.get(i1).Statistic.get(i2).Value;
                
                if (ManyGamesStat.get(i1).Statistic.get(i2).Value < Min.get(i2).Value)
                    Min.get(i2).Value = ManyGamesStat.get(i1).Statistic.get(i2).Value;
                if (ManyGamesStat.get(i1).Statistic.get(i2).Value > Max.get(i2).Value)
                    Max.get(i2).Value = ManyGamesStat.get(i1).Statistic.get(i2).Value;
                
                Middle.get(i2).Value += ManyGamesStat.get(i1).Statistic.get(i2).Value;
            }
            D.SaveLog(GameStatFile,Line);
        }

        // Each label is followed by an empty cell, so the values line up under the header's stat
        // columns, past the time and N columns.
        String Line1="Минимальное;";
        String Line2="Среденее;";
        String Line3="Максимальное;";
        String Line4="Сумма;";
        for (i1 = 0; i1 <Middle.size(); i1++)
        {
            Line1=Line1+";"+Min.get(i1).Value;
            // Integer division: values 3 and 4 over two games give 3.
            Line2=Line2+";"+Middle.get(i1).Value/ManyGamesStat.size();
            Line3=Line3+";"+Max.get(i1).Value;
            Line4=Line4+";"+Middle.get(i1).Value;
        }
        D.SaveLog(GameStatFile,Line1);
        D.SaveLog(GameStatFile,Line2);
        D.SaveLog(GameStatFile,Line3);
        D.SaveLog(GameStatFile,Line4);
        D.SaveLog(GameStatFile, "END");
    }
    
    

    /**
     * Group solver for phase 3. It makes one segment per tracked cell and joins numbers that share
     * closed neighbours, then lists the closed cells with the numbers around them. It tries every
     * mine placement over those cells and marks a cell 10 if it is a mine in every consistent
     * placement, or 11 if it is mine-free in all of them. OpenFields plays those marks; the
     * methods must be called in the order run() uses.
     */
    private class SegmentsDot
    {
        private ArrayList<ArrayList <DotKn>>Segments;
        private ArrayList<ArrayList <DotKn>>AreaSegments;
        /**
         * Areas with this many closed cells or more are skipped, which caps the search at 2^15 =
         * 32768 placements.
         */
        private int  MaxAreaSize = 16;
        
        ArrayList <AreaCalc> CalcData;
        /**
         * One closed cell of an area: DotNumber is 0, 1 (a mine in the placement being tried), 10
         * (known mine) or 11 (known mine-free); KnIndex holds the KnVector positions of the
         * numbers around it.
         */
        private class DotN
        {
            Integer DotNumber;
            Dot Dot;
            ArrayList <Integer> KnIndex;
        }
        /**
         * Search data for one area: DKnVector lists its distinct numbered cells and KnVector the
         * mines each one still needs; ResultYes gathers the consistent placements; KnFirstDot is
         * the segment's head, used for display.
         */
        private class AreaCalc
        {
            ArrayList <Integer> KnVector;
            ArrayList <Dot>DKnVector;
            ArrayList <DotN> DotNumbers;
            Integer Pass;
            ArrayList <Integer> ResultYes;
            ArrayList <Integer> ResultNo;
            Dot KnFirstDot;
            
            public AreaCalc() {}
            
            /**
             * Copies the vectors and the cell records, so a placement can change counts and marks
             * without touching the originals. ResultYes, ResultNo and Pass are shared, which is
             * why CalculateGroup gives the copy new result lists.
             */
            public AreaCalc Clone()
            {
                AreaCalc AreaCalc1 = new AreaCalc();
                int imax = KnVector.size();
                AreaCalc1.KnVector = new ArrayList <>(imax);
                AreaCalc1.DKnVector = new ArrayList <> (imax);
                
                for (int i1=0; i1<imax; i1++)
                {
                    AreaCalc1.KnVector.add(KnVector.get(i1));
                    AreaCalc1.DKnVector.add(DKnVector.get(i1).Clone());
                }
                imax = DotNumbers.size();
                AreaCalc1.DotNumbers = new ArrayList <>(imax); 
                
                for (int i1=0; i1<imax; i1++)
                {
                    DotN  DotN1 = new DotN();
                    DotN1.DotNumber = DotNumbers.get(i1).DotNumber;
                    DotN1.Dot = DotNumbers.get(i1).Dot.Clone();
                    DotN1.KnIndex = new ArrayList <> (DotNumbers.get(i1).KnIndex.size());
                    
                    for (int i2=0; i2<DotNumbers.get(i1).KnIndex.size(); i2++)
                    DotN1.KnIndex.add(DotNumbers.get(i1).KnIndex.get(i2));
                    
                    AreaCalc1.DotNumbers.add(DotN1);
                }
                    
                AreaCalc1.Pass = Pass;
                AreaCalc1.ResultNo = ResultNo;
                AreaCalc1.ResultYes = ResultYes;
                AreaCalc1.KnFirstDot = KnFirstDot.Clone(); 
                return AreaCalc1;
            }
        }
        
        /**
         * One single-member segment per tracked cell, in list order, each with its closed
         * neighbours and flag count; segment i later matches AreaSegments and CalcData entry i.
         */
        private SegmentsDot(LinkedList <Dot> AttractionList)
        {
             Segments = new ArrayList<> (AttractionList.size());
             
             //Создаем элементы списка сегментов
             ListIterator <Dot> itr = AttractionList.listIterator();
             
             while (itr.hasNext())
             {
                 Dot Dot = itr.next();
                 ArrayList <Dot> Area = KnArea(Dot);
                 DotKn DotKn= new DotKn (Dot, KnAreaHide(Area), KnAreaFlag(Area));
                 ArrayList <DotKn> SegmentDot = new ArrayList <> ();
                 SegmentDot.add(DotKn);
                 
                 Segments.add(SegmentDot);
             }
        }

        /**
         * True when the two cells share at least one closed neighbour, compared with Dot.Equal;
         * the break leaves only the inner loop, which does not change the result.
         */
        private boolean IsIntersection (DotKn Dot1, DotKn Dot2)
        {
           boolean Intersection = false;
           
            for (int i1=0; i1<Dot1.Area.size(); i1++)
               for (int i2=0; i2<Dot2.Area.size(); i2++)
                   if (Dot1.Area.get(i1).Equal(Dot2.Area.get(i2)))
                   {
                       Intersection = true;
                       break;
                   }
            return Intersection;
        }

        /**
         * Adds to each segment the head of every other segment whose closed cells overlap its own
         * head's. It looks one step only, so segments overlap: if A overlaps B and B overlaps C
         * but A and C do not, the segments are [A,B], [B,A,C] and [C,B].
         */
        private void SplitToSegments()
        {
            DotKn Dot1, Dot2;
            
            for (int i1 = 0; i1 < Segments.size(); i1++)
            {
                Dot1 = Segments.get(i1).get(0);
                for (int i2 = 0; i2 < Segments.size(); i2++)
                {
                    Dot2 = Segments.get(i2).get(0);
                    if (i1 == i2) ; else
                    if (IsIntersection (Dot1, Dot2)) Segments.get(i1).add(Dot2);
                }
            }// Объединяем участки
        }
        
        /**
         * Turns each segment inside out: AreaSegments[i] gets one entry per distinct closed cell
         * around the members, and that entry's Area lists the members touching it. Example:
         * numbers A and B both touch closed cell P, so P's entry holds [A, B]. Each member brings
         * all of its closed neighbours, so every closed cell of every number in the segment is in
         * the area.
         */
        private void SplitToArea()
        {
           DotKn Dot1 = null;
           boolean isInArea;
           
           AreaSegments = new ArrayList <> ();

           for (int i1 = 0; i1 < Segments.size(); i1++)
                    {
                        AreaSegments.add(new ArrayList <DotKn>());
                        
                        for (int i2 = 0; i2<Segments.get(i1).size(); i2++)
                        {
                            Dot1 = Segments.get(i1).get(i2);
                            
                            for (int i3=0; i3<Dot1.Area.size(); i3++)
                            {
                                Dot Dot2 = Dot1.Area.get(i3);
                                isInArea = false;
                                for (int j1 = 0; j1 < AreaSegments.get(i1).size(); j1++)
                                {
                                    if (AreaSegments.get(i1).get(j1).DotKn.Equal(Dot2))
                                    {
                                        AreaSegments.get(i1).get(j1).Area.add(Dot1.DotKn);
                                        isInArea = true;
                                        break;
                                    }
                                }
                                if (!isInArea) 
                                {
                                    ArrayList <Dot> DotKnList = new ArrayList <> ();
                                    DotKnList.add(Dot1.DotKn);
                                    AreaSegments.get(i1).add(new DotKn(Dot2,DotKnList,0));
                                }
                            }

                        }
                    }
        }
        
        /**
         * For each area, DKnVector gets each numbered cell once, in order of first appearance.
         * KnVector[j] is that cell's number minus its flags and open mines; a 2 with one flag
         * needs 1. Each closed cell becomes a DotN with mark 0 and the KnVector positions of its
         * numbers.
         */
        private void PrepareCalcData()
        {
            CalcData = new ArrayList<> (AreaSegments.size());
            
            for (int i1=0; i1<AreaSegments.size(); i1++)
            {
                AreaCalc AreaCalc1 = new AreaCalc();
                AreaCalc1.KnFirstDot = Segments.get(i1).get(0).DotKn;
                AreaCalc1.DKnVector = new ArrayList<> ();
                int i2;
                
                for (i2=0; i2<AreaSegments.get(i1).size(); i2++)
                {
                    for (int i3=0; i3<AreaSegments.get(i1).get(i2).Area.size(); i3++)
                    {
                        boolean IsIn = false;
                        Dot Dot1 = AreaSegments.get(i1).get(i2).Area.get(i3);
                        
                        for (int i4=0; i4<AreaCalc1.DKnVector.size(); i4++)
                            if (AreaCalc1.DKnVector.get(i4).Equal(Dot1))
                            {
                                IsIn = true;
                                break;
                            }
                        
                        if (!IsIn) AreaCalc1.DKnVector.add(Dot1);
                    }
                }
                
                AreaCalc1.KnVector = new ArrayList <> (AreaCalc1.DKnVector.size());
                for (int j1=0; j1<AreaCalc1.DKnVector.size(); j1++)
                    AreaCalc1.KnVector.add(D.GetField(AreaCalc1.DKnVector.get(j1)) - KnAreaFlag(KnArea(AreaCalc1.DKnVector.get(j1))));
                
                AreaCalc1.DotNumbers = new ArrayList <>(AreaSegments.get(i1).size()); 
                
                for (i2=0; i2<AreaSegments.get(i1).size(); i2++)
                {
                    DotN DotN1 = new DotN();
                    DotN1.DotNumber = 0;
                    DotN1.Dot=AreaSegments.get(i1).get(i2).DotKn;
                    DotN1.KnIndex = new ArrayList<> (AreaSegments.get(i1).get(i2).Area.size());
                    
                    for (int i3=0; i3<AreaSegments.get(i1).get(i2).Area.size(); i3++)
                                            DotN1.KnIndex.add(GetKnVectorIndex(AreaSegments.get(i1).get(i2).Area.get(i3), AreaCalc1.DKnVector));
                    AreaCalc1.DotNumbers.add(DotN1);
                }
                AreaCalc1.Pass = 0;

                CalcData.add(AreaCalc1);
            }
        }
        
        /**
         * Brute force over each area smaller than MaxAreaSize: bit k of n puts a mine on closed
         * cell k, so with three cells n runs 0..7 and n=5 (binary 101) uses cells 0 and 2. Each
         * placement starts from the original marks and counts, and every mine takes one from the
         * count of each number around it. A placement is consistent only if all counts end at
         * exactly 0.
         */
        private void  CalculateGroup()
        {
            AreaCalc AreaCalc1;
            boolean TestFail;
            
            for (int i1 = 0; i1<CalcData.size(); i1++)
            {
                if (CalcData.get(i1).DotNumbers.size() < MaxAreaSize) 
                {
                    AreaCalc1 = CalcData.get(i1).Clone();
                    AreaCalc1.ResultNo = new ArrayList <> (AreaCalc1.DotNumbers.size());
                    AreaCalc1.ResultYes = new ArrayList <> (AreaCalc1.DotNumbers.size());
                    //перебираем варианты расстановки мин по битам n
                    for (int n = 0; n < (int)Math.pow(2,AreaCalc1.DotNumbers.size()); n++)
                    {
                        int j1;
                        for (j1 = 0; j1 < AreaCalc1.DotNumbers.size(); j1++)
                           AreaCalc1.DotNumbers.get(j1).DotNumber = CalcData.get(i1).DotNumbers.get(j1).DotNumber;

                        for (j1=0; j1 < AreaCalc1.KnVector.size(); j1++)
                            AreaCalc1.KnVector.set(j1, CalcData.get(i1).KnVector.get(j1));
                            
                        TestFail = false;
                        
                        for (int k = 0; k < AreaCalc1.DotNumbers.size() && !TestFail; k++)
                        {
                           if (((int)Math.pow(2,k) & n) > 0)
                           {
                               // A cell marked 10 or 11 by an earlier area keeps that mark: a 10
                               // counts as a mine only when its bit is set, and an 11 never
                               // counts.
                               if (AreaCalc1.DotNumbers.get(k).DotNumber == 0) AreaCalc1.DotNumbers.get(k).DotNumber = 1;

                               if (AreaCalc1.DotNumbers.get(k).DotNumber==1 
                                   || AreaCalc1.DotNumbers.get(k).DotNumber==10)
                                            {
                                                //бомб не может быть больше, чем клеток вокруг 
                                                //вычеркиваем КН элемента из векторов, или дисквалифицируем 
                              
                                                for (int i2 = 0; i2 < AreaCalc1.DotNumbers.get(k).KnIndex.size(); i2++)
                                                {
                                                    int index = AreaCalc1.DotNumbers.get(k).KnIndex.get(i2);
                                                    // A count already at 0 cannot take another mine, so
                                                    // the placement fails at once.
                                                    if (AreaCalc1.KnVector.get(index) <= 0) 
                                                    {
                                                        TestFail= true;
                                                        break;
                                                    }
                                                    AreaCalc1.KnVector.set(index, AreaCalc1.KnVector.get(index)-1);
                                                }
                                            }
                           }
                        }

                        if (!TestFail) //если невалиден уже - смысла проверять ещё нет
                        for (int index=0; index<AreaCalc1.KnVector.size(); index++) 
                            if (AreaCalc1.KnVector.get(index)!=0) 
                            {
                                TestFail = true;
                                break;    
                            }

                        if (TestFail)
                        { 
                            Equivalence (AreaCalc1.ResultNo, AreaCalc1.DotNumbers);}
                        else 
                            Equivalence (AreaCalc1.ResultYes, AreaCalc1.DotNumbers);
                    }

                    // Position j holds 1 if cell j was a mine in every consistent placement and 0
                    // if in none; TransferResult then marks it 10 or 11 in every area that holds
                    // it. With no consistent placement ResultYes stays empty and nothing is
                    // marked.
                    for (int j1=0; j1<AreaCalc1.ResultYes.size(); j1++)
                    {
                        if (AreaCalc1.ResultYes.get(j1) == 1) TransferResult(AreaCalc1.DotNumbers.get(j1).Dot, 10);
                        if (AreaCalc1.ResultYes.get(j1) == 0) TransferResult(AreaCalc1.DotNumbers.get(j1).Dot, 11);
                    }
                }
            }
        }
        
        /**
         * Cells marked 11 and not at visibility 1 go to ML.PlayerTurn with mode 0; cells marked 10
         * and not at visibility 2 go with mode 1. Both are counted as group moves. The result is
         * true only if a mode-0 move was made.
         */
        private boolean OpenFields()
        {
            boolean OpenDot=false;
            boolean success = false;
          
            for (int i1=0; i1<CalcData.size(); i1++)
                for (int i2=0; i2<CalcData.get(i1).DotNumbers.size(); i2++)
                {
                    //11 - открываем ещё не открытые безопасные клетки
                    if(CalcData.get(i1).DotNumbers.get(i2).DotNumber==11
                            && D.GetFieldV(CalcData.get(i1).DotNumbers.get(i2).Dot) != 1) 
                    { 
                        OpenDot = ML.PlayerTurn(CalcData.get(i1).DotNumbers.get(i2).Dot,0); 
                        // A true result from PlayerTurn is also counted as a group-method error
                        // (ST.Group_Errors).
                        CurrentGameStat.SaveCountTurn(ST.Group_CountTurn, OpenDot, CalcData.get(i1).DotNumbers.get(i2).Dot);
                        success=true;
                    }
                    //10 - ставим флаг, если его ещё нет
                    if(CalcData.get(i1).DotNumbers.get(i2).DotNumber==10
                            && D.GetFieldV(CalcData.get(i1).DotNumbers.get(i2).Dot) != 2) 
                             {
                               OpenDot = ML.PlayerTurn(CalcData.get(i1).DotNumbers.get(i2).Dot,1);
                               CurrentGameStat.SaveCountTurn(ST.Group_CountTurn, OpenDot, CalcData.get(i1).DotNumbers.get(i2).Dot);
                             }
                             
                }
            
            return success;
        }
        
        /**
         * Matches cells by coordinates, so a cell shared by overlapping areas gets the mark in
         * each of them, and later areas start their search with it.
         */
        private void  TransferResult(Dot Dot, Integer DotN)
        {
            for(int i1=0;i1< CalcData.size();i1++)
                for(int i2 =0;i2< CalcData.get(i1).DotNumbers.size();i2++)
                    if (CalcData.get(i1).DotNumbers.get(i2).Dot.Equal(Dot))
                        CalcData.get(i1).DotNumbers.get(i2).DotNumber = DotN;

        }

        /**
         * The first call copies the current marks. Each later call sets a position to -1 where the
         * stored value and the current mark are 1 and 0, in either order. Example: placements
         * [1,0,0] then [1,1,0] leave [1,-1,0]. Values such as 10 or 11 never turn into -1.
         */
        private void  Equivalence(ArrayList<Integer> Result, ArrayList <DotN> Current)
        {
            if (Result.size()>0) 
                    for (int i1=0; i1<Result.size(); i1++)
                    {

                        if (Result.get(i1) == 1 && Current.get(i1).DotNumber == 0
                                || Result.get(i1) == 0 && Current.get(i1).DotNumber == 1)
                        { 
                            Result.set(i1,-1);
                        }
                    }                    
            else
                for (int i=0; i<Current.size(); i++)
                {
                  Result.add(Current.get(i).DotNumber);
                }
        }

        /**
         * Returns -1 when the cell is absent; PrepareCalcData built DKnVector from these same
         * cells, so its lookups find their entries.
         */
        private Integer GetKnVectorIndex(Dot DotKn, ArrayList<Dot> DKnVector)
        {
            for (int i1=0;i1< DKnVector.size(); i1++)
            {
                if (DotKn.Equal(DKnVector.get(i1))) return i1;
            }
            
            return -1;
        }
        
        /**
         * Debug frame: each segment's head in colour 10 on a cleared board.
         */
        private void Test0()
        {
            D.FillC();
            
            for (int i1=0; i1<Segments.size(); i1++)
            D.SetFieldC(Segments.get(i1).get(0).DotKn, 10);
            SaveFrame("Синим лист внимания для групп поиска");
        }
        
        /**
         * One frame per segment head: the head in colour 6, its closed cells in 9, and the number
         * minus flags in the caption.
         */
        private void Test1()
        {
            DotKn DotKn1;

            for (int i1=0; i1<Segments.size(); i1++)
            {
                DotKn1 = Segments.get(i1).get(0);

                D.FillC();
                D.SetFieldC(DotKn1.DotKn, 6);
                for (int i2 = 0; i2<DotKn1.Area.size(); i2++)
                    D.SetFieldC(DotKn1.Area.get(i2), 9);
                SaveFrame("Область Кн:\nKN-фиолетовый \narea - розовый \nKn="+(D.GetField(DotKn1.DotKn)-DotKn1.FlagCount));
            }
        }
        
        /**
         * After Test0's frame, one frame per segment: the head in colour 10 and the other members
         * in 11.
         */
        private void Test2()
        {
            Test0();

            for (int i1=0; i1<Segments.size(); i1++)
            {
                D.FillC();
                for (int i2=0; i2<Segments.get(i1).size(); i2++)
                {
                    if (i2 == 0) D.SetFieldC(Segments.get(i1).get(i2).DotKn, 10);
                    else D.SetFieldC(Segments.get(i1).get(i2).DotKn, 11);
                }
                SaveFrame("\nОтрезки:\n нчало - синий \nпродолжение - лазурь \n");
            }
        }
        
        /**
         * One frame per area: the first closed cell in colour 8, the rest in 6, and the numbers
         * touching them in 9.
         */
        private void Test4()
        {
            for (int i1=0; i1<AreaSegments.size(); i1++)
            {
                D.FillC();
                for (int i2=0; i2<AreaSegments.get(i1).size(); i2++)
                {
                    if (i2 == 0) D.SetFieldC(AreaSegments.get(i1).get(i2).DotKn, 8);
                    else D.SetFieldC(AreaSegments.get(i1).get(i2).DotKn, 6);
                    for (int i3=0; i3<AreaSegments.get(i1).get(i2).Area.size(); i3++) 
                        D.SetFieldC(AreaSegments.get(i1).get(i2).Area.get(i3), 9);
                }
                SaveFrame("\nОбласти отрезков и их Кн :\n Скрытая область - Фиолетовый \nСвязанные Кн - розовый \n");
            }
        }

        /**
         * One frame per area: numbered cells in colour 11, closed cells in 6 and the head in 4,
         * with the sizes of the three lists in the caption.
         */
        private void Test5()
        {
            for (int i1=0; i1<CalcData.size(); i1++)
            {
                D.FillC();
                int i2;

                for (i2=0; i2<CalcData.get(i1).DKnVector.size(); i2++)
                    D.SetFieldC(CalcData.get(i1).DKnVector.get(i2), 11);
                
                for (i2=0; i2<CalcData.get(i1).DotNumbers.size(); i2++)
                    D.SetFieldC(AreaSegments.get(i1).get(i2).DotKn, 6);
               
                D.SetFieldC(Segments.get(i1).get(0).DotKn, 4);
                
                SaveFrame("\nОбласти CalcData и их векторы :\n Скрытая область - Фиолетовый \n Вектор Кн - лазурь \n Основная точка Кн - зеленый\n"+
                        "Количество элементов\n Segments:"+Segments.size()+"\nAreaSegments:"+AreaSegments.size()+ "\nCalcData:"+CalcData.size());
            }
        }

        /**
         * One frame per area after the search: numbered cells in colour 9, closed cells in 6 and
         * the head in 4; cells marked 10 or 11 are then recoloured with that mark.
         */
        private void Test6()
        {
            for (int i1=0; i1<CalcData.size(); i1++)
            {
               D.FillC();
               int  i2 ;
               for (i2=0; i2<CalcData.get(i1).DKnVector.size(); i2++)
                 D.SetFieldC(CalcData.get(i1).DKnVector.get(i2), 9);

               for (i2=0; i2<CalcData.get(i1).DotNumbers.size(); i2++)
                 D.SetFieldC(CalcData.get(i1).DotNumbers.get(i2).Dot, 6);
              
               D.SetFieldC(CalcData.get(i1).KnFirstDot, 4);
                
               for (i2=0; i2<CalcData.get(i1).DotNumbers.size(); i2++)
               {
                 if (CalcData.get(i1).DotNumbers.get(i2).DotNumber==10)
                        D.SetFieldC(CalcData.get(i1).DotNumbers.get(i2).Dot, 10);
                 if (CalcData.get(i1).DotNumbers.get(i2).DotNumber==11)
                        D.SetFieldC(CalcData.get(i1).DotNumbers.get(i2).Dot, 11);
               }

                SaveFrame("\nРасчет областей:\n"+"Основная Кн -зеленый"
                        + "\n"+"Кн точеки области - светлорозовый"+"\n"
                        +"Скрытые точки области - фиолетовый"+"\n"
                        +"Найденных флагов - синий"+"\nнайденных пустых мест - светлосиний");
            }
        }

    }
}
