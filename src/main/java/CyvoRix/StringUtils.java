package CyvoRix;

import java.util.Locale;

class StringUtils {
    private static final Locale ROOT_LOCALE = new Locale("");

    /**
     * Case-insensitive comparison with no locale, so it falls through to String.equalsIgnoreCase;
     * two nulls compare equal.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return equalsIgnoreCaseLocale(a, b, null);
    }

    /**
     * Null equals only null. Strings of different length are never equal here, even when case
     * mapping would make them match.
     */
    public static boolean equalsIgnoreCaseLocale(String a, String b, Locale lang) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        if (a.length() != b.length()) {
            return false;
        }
        if (lang == null) {
            return a.equalsIgnoreCase(b);
        }
        // Exact match returns early and skips the two case conversions.
        if (a.equals(b)) {
            return true;
        }
        String aLowerCase = a.toLowerCase(lang);
        String bLowerCase = b.toLowerCase(lang);
        if (aLowerCase.equals(bLowerCase)) {
            return true;
        }
        // Upper-casing the lowered forms catches characters whose lower-case forms differ but
        // whose upper-case forms agree in the given locale.
        return aLowerCase.toUpperCase(lang).equals(bLowerCase.toUpperCase(lang));
    }

    /**
     * Lower-cases with the root locale so the result does not depend on the default locale; null
     * stays null.
     */
    public static String toLowerCaseRoot(String s) {
        if (s != null) {
            return s.toLowerCase(ROOT_LOCALE);
        }
        return null;
    }

    // maps a hash algorithm name or OID to its canonical name
    public static String normalizeHashAlgorithm(String hashalg) {
        // Null and empty input both yield "", and any name not listed throws error 1099. Matching
        // ignores case, so "SHA-256" and "sha256" both give "sha-256".
        String result = null;
        if (hashalg == null) {
            hashalg = "";
        }
        String normalHash = toLowerCaseRoot(hashalg);
        if (normalHash.equals("")) {
            result = "";
        } else if (normalHash.equals("sha1") || normalHash.equals("sha-1") || normalHash.equals("1.3.14.3.2.26")) {
            result = "sha1";
        } else if (normalHash.equals("md5") || normalHash.equals("1.2.840.113549.2.5")) {
            result = "md5";
        } else if (normalHash.equals("sha-256") || normalHash.equals("sha256") || normalHash.equals("2.16.840.1.101.3.4.2.1")) {
            result = "sha-256";
        } else if (normalHash.equals("sha-384") || normalHash.equals("sha384") || normalHash.equals("2.16.840.1.101.3.4.2.2")) {
            result = "sha-384";
        } else if (normalHash.equals("sha-512") || normalHash.equals("sha512") || normalHash.equals("2.16.840.1.101.3.4.2.3")) {
            result = "sha-512";
        } else if (normalHash.equals("sha-224") || normalHash.equals("sha224") || normalHash.equals("2.16.840.1.101.3.4.2.4")) {
            result = "sha-224";
        } else {
            throw new CodedException(1099, "Unsupported hash algorithm.");
        }
        return result;
    }
}
