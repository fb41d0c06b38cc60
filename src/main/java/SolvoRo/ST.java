/*
 * Names twelve int constants: three groups, Random, Simple and Group, each with the same four
 * measures.
 */
package SolvoRo;

public class ST {
            /**
             * Each value equals 4 × the group position plus the measure position. For example,
             * Simple_Time is 4·1 + 2 = 6 and Group_Errors is 4·2 + 3 = 11.
             */
            public static final int Random_CountPhase=0;
            public static final int Random_CountTurn=1;
            public static final int Random_Time=2;
            public static final int Random_Errors=3;
            public static final int Simple_CountPhase=4;
            public static final int Simple_CountTurn=5;
            public static final int Simple_Time=6;
            public static final int Simple_Errors=7;
            public static final int Group_CountPhase=8;
            public static final int Group_CountTurn=9;
            public static final int Group_Time=10;
            public static final int Group_Errors=11;
                }
