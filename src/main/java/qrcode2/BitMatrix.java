/*
 * Grid of byte cells stored row by row as bits[y][x], so each accessor takes x then y but indexes
 * the row first. Cells normally hold 0 or 1. getBits returns the live array, so writes through it
 * change the matrix.
 */
package qrcode2;

import java.util.Arrays;

public final class BitMatrix {

  public final int width;
  public final int height;
  public final byte[][] bits;

  public BitMatrix(int width, int height) {
    bits = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public void clear(byte value) {
    for (byte[] a : bits) {
      Arrays.fill(a, value);
    }
  }

  @Override
  public String toString() {
    // Capacity of two characters per cell plus two.
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; y++) {
      byte[] bitsY = bits[y];
      for (int x = 0; x < width; x++) {
        switch (bitsY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          // Any value other than 0 or 1, such as an unset cell, prints as two spaces.
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

  public byte getBit(int x, int y) {
    return bits[y][x];
  }

  public byte[][] getBits() {
    return bits;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void setByte(int x, int y, byte value) {
    bits[y][x] = value;
  }

  public void setInt(int x, int y, int value) {
    // Narrowed to a byte, so only the low 8 bits of value are kept.
    bits[y][x] = (byte) value;
  }

  public void setBoolean(int x, int y, boolean value) {
    bits[y][x] = (byte) (value ? 1 : 0);
  }

}
