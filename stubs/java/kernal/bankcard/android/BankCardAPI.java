// Stand-in for the Wintone bank-card OCR engine (native in the original): it recognizes nothing.
package kernal.bankcard.android;

public class BankCardAPI {
    /** Finds no card in any frame: no digits, and a non-zero result code. */
    public int RecognizeNV21(byte[] data, int width, int height, int[] edgePoints, char[] cardNumber,
            int cardNumberSize, int[] cardNumberLength, int[] cardType, char[] expiryDate) {
        if (cardNumberLength != null && cardNumberLength.length > 0) {
            cardNumberLength[0] = 0;
        }
        return -1;
    }

    /** Knows no bank for any number. */
    public String GetBankInfo(String cardNumber) {
        return "";
    }
}
