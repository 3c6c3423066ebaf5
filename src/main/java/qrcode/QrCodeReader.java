/*
 * Decodes a QR code from a binarized image with ZXing. When the PURE_BARCODE hint is present,
 * decode samples the grid straight from an unrotated image holding only the code. Otherwise it
 * runs the finder-pattern Detector. Either way the bit grid goes to the shared Decoder, and the
 * text, raw bytes, corner points and any byte segments, error-correction level and
 * structured-append data are packed into a Result. extractPureBits and moduleSize work out the
 * grid size from the image's black extent and its first finder pattern.
 */
package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

public class QrCodeReader implements Reader {

  /**
   * Shared empty array used when the pure path yields no location points.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * One decoder serves every call; getDecoder returns that same instance.
   */
  public final Decoder decoder = new Decoder();

  public final Decoder getDecoder() {
    return decoder;
  }

  @Override
  public Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    // Equivalent to passing no hints, so this path always uses the detector.
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    // Only the key's presence matters; its value is never read.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      decoderResult = decoder.decode(bits, hints);
      points = NO_POINTS;
    } else {

        DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
        decoderResult = decoder.decode(detectorResult.getBits(), hints);
        points = detectorResult.getPoints();

    }
    // When the decoder reports a mirrored read, the points are corrected to match; on the pure
    // path the array is empty.
    if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
      ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
    }

    Result result = new Result(decoderResult.getText(),
                               decoderResult.getRawBytes(),
                               points,
                               BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    // Metadata is added only when the decoder supplied it, so callers must expect missing keys.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    if (decoderResult.hasStructuredAppend()) {
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                      decoderResult.getStructuredAppendSequenceNumber());
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
                      decoderResult.getStructuredAppendParity());
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  public static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    // The box spans from the first black pixel to the last one. An all-white image gives null and
    // is rejected.
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    float moduleSize = moduleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];
    if (left >= right || top >= bottom) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 行高
    int matrixHeight = bottom - top;
    // 列宽
    int matrixWidth = right - left;
    // For example, with top 0, bottom 209, left 0 and right 180 (because the last row ends light),
    // right becomes 209 to keep the box square.
    if (matrixHeight != matrixWidth) {
      // Special case, where bottom-right module wasn't black so we found something else in the last row
      // Assume it's a square, so use height as the width
      right = left + matrixHeight;
      if (right >= image.getWidth()) {
        // Abort if that would not make sense -- off image
        throw NotFoundException.getNotFoundInstance();
      }
    }

    // Pixel extent divided by module size, so 210 px / 10.0 gives 21 modules. Zero or unequal
    // counts are rejected.
    int matrixWidth1 = Math.round((right - left + 1)/moduleSize);
    int matrixHeight1 = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth1 <= 0 || matrixHeight1 <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    if (matrixHeight1 != matrixWidth1) {
      // Only draw square matrices; have seen rectangular codes erroneously recognized in some
      // images
      throw NotFoundException.getNotFoundInstance();
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module. Just in case the image is a
    // little off, this will help recover.
    int nudge = (int) (moduleSize / 2.0f);
    top += nudge;
    left += nudge;

    // Now just read off the bits
    int nudgedRight = left + (int) ((matrixWidth1 - 1) * moduleSize);
    // If the last sample column would land past the right edge, the grid shifts left, but by at
    // most nudge pixels. For example, 21 modules at 10 px from a nudged left of 5 put the last
    // column at 205, inside 209, so nothing shifts.
    if (nudgedRight - right > 0) {
      if (nudgedRight - right > nudge) {
        throw NotFoundException.getNotFoundInstance();
      }
      left -= nudgedRight - right;
    }

    int nudgedBottom = top + (int) ((matrixHeight1 - 1) * moduleSize);
    if (nudgedBottom - bottom > 0) {
      if (nudgedBottom - bottom > nudge) {
        throw NotFoundException.getNotFoundInstance();
      }
      top -= nudgedBottom - bottom;
    }

    BitMatrix bits = new BitMatrix(matrixWidth1, matrixHeight1);
    for (int y = 0; y < matrixHeight1; y++) {
      // One pixel is sampled per module, at the nudged origin plus a whole multiple of moduleSize
      // truncated to an int.
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth1; x++) {
        if (image.get(left + (int) (x * moduleSize), iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Walks the diagonal from the top-left black pixel across the finder pattern, whose dark and
   * light runs are 1:1:3:1:1 modules wide. The fifth color change marks its far edge, 7 modules
   * from the start.
   */
  public static float moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
    int height = image.getHeight();
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.get(x, y)) {
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Reaching the image edge first means no complete finder pattern was crossed.
    if (x == width || y == height) {
      throw NotFoundException.getNotFoundInstance();
    }
    // For example, 10 px modules put the fifth change 70 px from the start, which gives 10.0.
    return (x - leftTopBlack[0]) / 7.0f;
  }

}
