package app.qr.fonepay.tlv;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One EMV-QR data object (tag, 2-digit length, value). A leaf encodes its own value; a template
 * (tags 26 and 62) encodes its children as its value; the root (tag 00 with children) is the whole
 * payload: its own "000201", the children, then tag 63 holding the CRC.
 */
public class TlvField {
  public static final String FIXED = "FIXED";
  public static final String MAX = "MAX";

  public final String id;
  public String value;
  public final Integer len;
  /** "FIXED": the value must be exactly len long; "MAX": at most len. */
  public final String mode;
  public final String description;
  public final List<TlvField> children = new ArrayList<>();
  /** Set by build(). */
  public String encoded;

  public TlvField(String id, String value, Integer len, String mode, String description) {
    this.id = id;
    // A null value is stored as empty and encodes as the id followed by "00".
    this.value = value == null ? "" : value;
    this.len = len;
    this.mode = mode;
    this.description = description;
  }

  public boolean isRoot() {
    return "00".equals(id) && !children.isEmpty();
  }

  /** Builds the children first, then this field's encoding. */
  public String build() {
    for (TlvField child : children) {
      child.build();
    }
    if (isRoot()) {
      // The root starts with its own encoding; with value "01" that is "000201".
      StringBuilder payload = new StringBuilder(encode(id, value));
      for (TlvField child : children) {
        payload.append(child.encoded);
      }
      payload.append("6304");
      // The CRC covers everything through "6304" (tag 63, length 04), and its four hex digits
      // complete the payload.
      encoded = payload + crc16(payload.toString());
    } else {
      if (!children.isEmpty()) {
        StringBuilder templateValue = new StringBuilder();
        for (TlvField child : children) {
          templateValue.append(child.encoded);
        }
        // A template's value is replaced by its children's encodings, so any value set on it
        // directly is overwritten.
        value = templateValue.toString();
      }
      encoded = encode(id, value);
    }
    return encoded;
  }

  /** Checks this value's length against len and mode, and every child. */
  public boolean isValid() {
    if (value == null || id == null || id.length() != 2) {
      return false;
    }
    int length = value.length();
    // The length field holds two digits, so no value can be longer than 99 characters.
    if (length > 99) {
      return false;
    }
    if (len != null) {
      if (FIXED.equals(mode) && length != len) {
        return false;
      }
      if (MAX.equals(mode) && length > len) {
        return false;
      }
    }
    for (TlvField child : children) {
      if (!child.isValid()) {
        return false;
      }
    }
    return true;
  }

  public static String encode(String id, String value) {
    // For example, encode("58", "NP") gives "5802NP". A value over 99 characters would produce a
    // length of more than two digits.
    return id + String.format("%02d", value.length()) + value;
  }

  /** CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF) as 4 uppercase hex digits. */
  public static String crc16(String data) {
    int crc = 0xFFFF;
    for (byte b : data.getBytes(StandardCharsets.UTF_8)) {
      crc ^= (b & 0xFF) << 8;
      for (int i = 0; i < 8; i++) {
        crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        // Keeps the register at 16 bits after each left shift.
        crc &= 0xFFFF;
      }
    }
    return String.format("%04X", crc);
  }
}
