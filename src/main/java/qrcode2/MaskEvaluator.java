/*
 * Scores a BitMatrix with mask-penalty rules of the kind used for QR codes: runs of equal cells,
 * 2x2 blocks of equal cells, 1011101 finder-like patterns, and the share of cells equal to 1.
 * isMaskedCell gives eight mask formulas over cell coordinates. totalPenalty adds up only the
 * horizontal and vertical run penalties; the block, finder and balance scores come from separate
 * methods. Every scorer reads the matrix through getBits and leaves it unchanged.
 */
package qrcode2;

public final class MaskEvaluator {

  public static final int PENALTY_RUN_BASE = 3;
  /**
   * Reuses the run base, so each 2x2 block of equal cells costs 3.
   */
  public static final int PENALTY_BLOCK = PENALTY_RUN_BASE;
  public static final int PENALTY_FINDER = 40;
  public static final int PENALTY_RATIO = 10;

  /**
   * Scans rows when horizontal is true and columns otherwise. Each run of five or more equal cells
   * adds 3 plus its length beyond five, e.g. runs of 5, 7 and 12 add 3, 5 and 10.
   */
  public static int runPenalty(BitMatrix matrix, boolean horizontal) {
    int numMajor = horizontal ? matrix.getHeight() : matrix.getWidth();
    int numMinor = horizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] bits = matrix.getBits();
    int runningPenalty = 0;
    for (int maj = 0; maj < numMajor; maj++) {
      // Seeding with -1 makes the first 0 or 1 cell start a new run.
      byte current = (byte) -1;
      int runLength = 0;
      for (int iMin = 0; iMin < numMinor; iMin++) {
        byte value = horizontal ? bits[maj][iMin] : bits[iMin][maj];
        if (value == current) {
          // in middle of a run
          runLength++;
        } else {
          if (runLength >= 5) {
            // a run of five or more cells just ended
            runningPenalty += 3 + runLength - 5;
          }
          // new value
          current = value;
          runLength = 1;
        }
      }

      // Account for it when we reached end of row/column
      if (runLength >= 5) {
        runningPenalty += 3 + runLength - 5;
      }
    }

    return runningPenalty;
  }

  /**
   * Counts every 2x2 square whose four cells are equal, overlaps included, e.g. a uniform 3x3
   * patch holds four such squares and scores 12. A matrix with a single row or column scores 0.
   */
  public static int blockPenalty(BitMatrix matrix) {
    byte[][] bits = matrix.getBits();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;
    for (int iRow = 0; iRow < height - 1; iRow++) {
      byte[] bitsY = bits[iRow];
      for (int iMin = 0; iMin < width - 1; iMin++) {
        byte value = bitsY[iMin];
        if (value == bitsY[iMin + 1] && value == bits[iRow + 1][iMin] && value == bits[iRow + 1][iMin + 1]) {
          penalty++;
        }
      }
    }
    return penalty * PENALTY_BLOCK;
  }

  /**
   * For each cell, checks for a 1011101 pattern starting there, both across and down. A pattern
   * counts when four cells before it or four after it hold no 1. Each match adds 40.
   */
  public static int finderPenalty(BitMatrix matrix) {
    byte[][] bits = matrix.getBits();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;
    for (int iRow = 0; iRow < height; iRow++) {
      for (int iCol = 0; iCol < width; iCol++) {
        byte[] bitsY = bits[iRow];
        // Ranges are clipped at the edge, so a pattern starting at column 0 has an empty range
        // before it, which counts as clear: isRangeClear(bitsY, -4, 0) returns true.
        if (iCol + 6 < width &&
                bitsY[iCol] == 1 &&
                bitsY[iCol + 1] == 0 &&
                bitsY[iCol + 2] == 1 &&
                bitsY[iCol + 3] == 1 &&
                bitsY[iCol + 4] == 1 &&
                bitsY[iCol + 5] == 0 &&
                bitsY[iCol + 6] == 1 &&
                (isRangeClear(bitsY, iCol - 4, iCol) || isRangeClear(bitsY, iCol + 7, iCol + 11))) {
          penalty++;
        }
        if (iRow + 6 < height &&
                bits[iRow][iCol] == 1 &&
                bits[iRow + 1][iCol] == 0 &&
                bits[iRow + 2][iCol] == 1 &&
                bits[iRow + 3][iCol] == 1 &&
                bits[iRow + 4][iCol] == 1 &&
                bits[iRow + 5][iCol] == 0 &&
                bits[iRow + 6][iCol] == 1 &&
                (isColumnRangeClear(bits, iCol, iRow - 4, iRow) || isColumnRangeClear(bits, iCol, iRow + 7, iRow + 11))) {
          penalty++;
        }
      }
    }
    return penalty * PENALTY_FINDER;
  }

  /**
   * Scores how far the count of 1 cells is from half the cells, using integer division. E.g. 21x21
   * has 441 cells; with 300 ones, |600 - 441| = 159, 159 * 10 / 441 = 3, and the penalty is 30. A
   * zero-size matrix divides by zero and throws ArithmeticException.
   */
  public static int balancePenalty(BitMatrix matrix) {
    byte[][] bits = matrix.getBits();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int count = 0;
    for (int iRow = 0; iRow < height; iRow++) {
      byte[] bitsY = bits[iRow];
      for (int iCol = 0; iCol < width; iCol++) {
        if (bitsY[iCol] == 1) {
          count++;
        }
      }
    }
    int find = (count << 1) - matrix.getHeight() * matrix.getWidth();
    find = Math.abs(find);
    find = find * PENALTY_RATIO / (matrix.getHeight() * matrix.getWidth());
    int penalty = find * 10;

    return penalty;
  }

  /**
   * Returns true where the chosen formula gives 0, e.g. pattern 2 at xPos 3 gives 0 and pattern 0
   * at (1, 2) gives 1. Patterns outside 0 to 7 throw IllegalArgumentException.
   */
  public static boolean isMaskedCell(int maskPattern, int xPos, int yPos) {
    int resultValue;
    switch (maskPattern) {
      case 0:
        resultValue = (yPos + xPos) & 1;
        break;
      case 1:
        resultValue = yPos & 1;
        break;
      case 2:
        resultValue = xPos % 3;
        break;
      case 3:
        resultValue = (yPos + xPos) % 3;
        break;
      case 4:
        resultValue = ((yPos / 2) + (xPos / 3)) & 1;
        break;
      case 5:
        int temp = yPos * xPos;
        // This sum is zero only when the product is even and divisible by 3, e.g. 2 * 3 = 6.
        resultValue = (temp & 1) + (temp % 3);
        break;
      case 6:
        temp = yPos * xPos;
        resultValue = ((temp & 1) + (temp % 3)) & 1;
        break;
      case 7:
        temp = yPos * xPos;
        resultValue = ((temp % 3) + ((yPos + xPos) & 1)) & 1;
        break;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return resultValue == 0;
  }

  /**
   * Checks the half-open range [start, end) after clipping it to the row, so a range lying
   * entirely outside is empty and counts as clear. Only the value 1 makes a range not clear.
   */
  public static boolean isRangeClear(byte[] bitsY, int start, int end) {
    start = Math.max(start, 0);
    end = Math.min(end, bitsY.length);
    for (int i = start; i < end; i++) {
      if (bitsY[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same check as isRangeClear, but down column x across rows start to end.
   */
  public static boolean isColumnRangeClear(byte[][] bits, int x, int start, int end) {
    start = Math.max(start, 0);
    end = Math.min(end, bits.length);
    for (int i = start; i < end; i++) {
      if (bits[i][x] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Only the two run directions count toward this total.
   */
  public static int totalPenalty(BitMatrix matrix) {
    int penalty = 0;
    penalty += runPenalty(matrix, true);
    penalty += runPenalty(matrix, false);
    return penalty;
  }

}
