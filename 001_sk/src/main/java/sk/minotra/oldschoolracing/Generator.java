/*
 * Shared random source; getRandomUInt yields 0 to max-1, and a max of 0 throws.
 */
package sk.minotra.oldschoolracing;

public class Generator { 
   static final java.util.Random randGenerator = new java.util.Random();

   static final int getRandomUInt(int max) { 
      if (max == 1 ) return 0;
      return Math.abs( randGenerator.nextInt() % max );
   }
}
