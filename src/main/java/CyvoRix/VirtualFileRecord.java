/*
 * Holds one virtual file catalog entry and converts it between fixed-width byte records and
 * fields. parseEntry and parseReasonEntry read the normal ("E") and reason ("N") records at
 * offsets that shift with the catalog version, and writeEntry and writeReasonEntry write the same
 * layouts to a ByteBuilder. In version 3, two blocks with two-byte lengths follow: headers and
 * internal headers. On write, the internal headers are either reused, rebuilt by running the
 * toBytes image through a HeaderProcessor with the filter, or written as empty. reset runs before
 * each parse, so no field carries over from the previous record.
 */
package CyvoRix;

/**
 * Holds the information for a single entry (virtual file) of a virtual file catalog.
 */
class VirtualFileRecord {
    private String name;           // Virtual File Name
    private String date;           // Virtual File Date
    private String time;           // Virtual File Time
    private String userData;       // User Data
    private String destination;    // Destination
    private String originator;     // Originator
    /**
     * Raw header bytes; in version 3 records they are stored after a two-byte length.
     */
    private byte[] headers;
    private byte[] internalHeaders;
    private String creator;
    private String reasonText;
    /**
     * 0 means unset: setReasonCodeIfUnset writes only over 0, and toBytes includes the creator
     * only when this is nonzero.
     */
    private int reasonCode;
    /**
     * When false, toBytes leaves the creator out even for an entry with a reason code.
     */
    private boolean includeCreator;


    public VirtualFileRecord() {
        reset();
    }

    /**
     * Defaults are empty strings, zero-length arrays, reason code 0 and includeCreator true, so
     * the text getters and byte lengths work on a fresh record.
     */
    private void reset() {
        name = "";
        date = "";
        time = "";
        userData = "";
        destination = "";
        originator = "";
        headers = new byte[0];
        internalHeaders = new byte[0];
        creator = "";
        reasonText = "";
        reasonCode = 0;
        includeCreator = true;
    }

    public String getName() {
        return name;
    }

    /**
     * The stored date and time strings are passed through as they are, so their width (6/6 or
     * 8/10) depends on the catalog version they were read or set for.
     */
    public String formatTimestamp(String format) {
        return CatalogEntry.formatTimestamp(date, time, format);
    }


    public String getDestination() {
        return destination;
    }


    public String getOriginator() {
        return originator;
    }

    public byte[] getHeaders() {
        return headers;
    }


    /**
     * Empty headers give "" without calling the converter.
     */
    public String getHeadersText() {
        if (headers.length == 0) return "";

        return ByteUtil.toText(headers);
    }


    public byte[] getInternalHeaders() {
        return internalHeaders;
    }


    public String getInternalHeadersText() {
        if (internalHeaders.length == 0) return "";

        return ByteUtil.toText(internalHeaders);
    }


    public String getCreator() {
        return creator;
    }


    public String getReasonText() {
        return reasonText;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public boolean isIncludeCreator() {
        return includeCreator;
    }

    public void initReasonText(String reasonText) {
        // Only a null or empty reason text is replaced, so initReasonText("x") after
        // setReasonText("y") keeps "y".
        if (this.reasonText == null || this.reasonText.length() == 0) this.reasonText = reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public void setReasonCodeIfUnset(int reasonCode) {
        // Set the reason code if it hasn't already been set.
        if (this.reasonCode == 0) this.reasonCode = reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setIncludeCreator(boolean includeCreator) {
        this.includeCreator = includeCreator;
    }


    public byte[] toBytes(int catalogVersion) {
        // Convert the data to a byte array. This byte array is used to build the
        // internal headers (see entry functions below).
        ByteBuilder dynamicArray = new ByteBuilder(false);
        // Widths are name 26, date and time 8 and 10 from version 2 on (6 and 6 before),
        // destination and originator 25 each, optional creator 25; no type byte, reserved bytes or
        // user data are included.
        dynamicArray.writeField(name, 26, "Virtual File Name");

        if (catalogVersion >= 2) {
            dynamicArray.writeField(date, 8, "Virtual File Date");
            dynamicArray.writeField(time, 10, "Virtual File Time");
        } else {
            dynamicArray.writeField(date, 6, "Virtual File Date");
            dynamicArray.writeField(time, 6, "Virtual File Time");
        }

        dynamicArray.writeField(destination, 25, "Destination");
        dynamicArray.writeField(originator, 25, "Originator");
        if (reasonCode != 0 && includeCreator) dynamicArray.writeField(this.creator, 25, "Creator");

        // Headers are appended raw, with no length prefix, unlike the version 3 record layout.
        dynamicArray.write(headers);

        return dynamicArray.toByteArray();
    }


    public void parseEntry(byte[] data, int offset, int catalogVersion) {
        reset();

        // Offset 0 holds the record type letter, so the name starts at offset+1; it is trimmed of
        // its padding.
        this.name = ByteUtil.readString(data, offset + 1, 26).trim();

        // These offsets mirror writeEntry: after the type byte and the 26-byte name come 3
        // reserved bytes in version 2 and above (date at 30, time at 38) or 9 before (date at 36,
        // time at 42); both layouts end at 48.
        if (catalogVersion < 2) {
            this.date = ByteUtil.readString(data, offset + 36, 6);
            this.time = ByteUtil.readString(data, offset + 42, 6);
        } else {
            this.date = ByteUtil.readString(data, offset + 30, 8);
            this.time = ByteUtil.readString(data, offset + 38, 10);
        }

        // User data sits at 48 in every version because the reserved gap absorbs the difference in
        // date and time widths.
        this.userData = ByteUtil.readString(data, offset + 48, 8).trim();

        this.destination = ByteUtil.readString(data, offset + 56, 25).trim();
        this.originator = ByteUtil.readString(data, offset + 81, 25).trim();

        // Get the length of the header and internal headers, if they exist in the data
        if (catalogVersion == 3) {
            // Read the headers and internal headers (either may be empty)
            int headersLen = ByteBuilder.readLength(data[offset + 106], data[offset + 107]);

            // Headers start at 108, after the two length bytes at 106 and 107.
            this.headers = ByteUtil.copyRange(data, offset + 108, headersLen);

            // offsetFrom points past the internal-headers length bytes; with 5 header bytes, that
            // length is read from 113 and 114 and the data starts at 115.
            int offsetFrom = offset + 108 + headersLen + 2;
            int internalHeadersLen = ByteBuilder.readLength(data[offsetFrom - 2], data[offsetFrom - 1]);
            this.internalHeaders = ByteUtil.copyRange(data, offsetFrom, internalHeadersLen);
        }
    }


    public void parseReasonEntry(byte[] data, int offset, int catalogVersion) {
        reset();

        this.name = ByteUtil.readString(data, offset + 1, 26).trim();

        if (catalogVersion < 2) {
            this.date = ByteUtil.readString(data, offset + 36, 6);
            this.time = ByteUtil.readString(data, offset + 42, 6);
            // The fields that follow sit 3 bytes earlier than in version 2 and above.
            offset -= 3;
        } else {
            // Version 2 and above have 6 reserved bytes after the name, so the date is at 33 and
            // the time at 41, and destination starts at 51.
            this.date = ByteUtil.readString(data, offset + 33, 8);
            this.time = ByteUtil.readString(data, offset + 41, 10);
        }

        this.destination = ByteUtil.readString(data, offset + 51, 25).trim();
        this.originator = ByteUtil.readString(data, offset + 76, 25).trim();

        this.creator = ByteUtil.readString(data, offset + 101, 25).trim();

        // Reason code and text length are stored as two and three decimal digits, so non-digit
        // bytes make Integer.parseInt throw NumberFormatException.
        this.reasonCode = Integer.parseInt(ByteUtil.readString(data, offset + 126, 2));
        int reasonTextLen = Integer.parseInt(ByteUtil.readString(data, offset + 128, 3));

        // The text length is the byte count that writeReasonEntry stored, and the header blocks
        // start right after the text.
        this.reasonText = ByteUtil.readString(data, offset + 131, reasonTextLen);

        if (catalogVersion == 3) {
            // Read the headers and internal headers (either may be empty)
            int headersLen = ByteBuilder.readLength(data[offset + 131 + reasonTextLen], data[offset + 131 + reasonTextLen + 1]);

            this.headers = ByteUtil.copyRange(data, offset + 131 + reasonTextLen + 2, headersLen);


            // With a 4-byte reason text, the headers length is read at offset+135 and 136, the
            // headers start at offset+137, and internalHeaders follow their own two length bytes.
            int offsetFrom = offset + 131 + reasonTextLen + 2 + headersLen + 2;
            int internalHeadersLen = ByteBuilder.readLength(data[offsetFrom - 2], data[offsetFrom - 1]);
            this.internalHeaders = ByteUtil.copyRange(data, offsetFrom, internalHeadersLen);
        }
    }


    /**
     * Copies only the basic fields and headers; internal headers, creator and reason fields keep
     * their current values.
     */
    public void copyFrom(CatalogEntry entry) {
        this.name = entry.getName();
        this.date = entry.getDate();
        this.time = entry.getTime();
        this.userData = entry.getUserData();        // User Data
        this.destination = entry.getDestination();     // Destination
        this.originator = entry.getOriginator();     // Originator

        this.headers = entry.getHeaders();
    }


    public void writeEntry(ByteBuilder entryData, int catalogVersion, FilterOptions filter,
                           Object obj, boolean alreadySorted) {
        byte[] h1, h2;

        entryData.writeText("E");
        entryData.writeField(this.name, 26, "Virtual File Name");

        // Reserved padding keeps user data at byte 48 in both layouts (1 + 26 + 3 + 8 + 10 from
        // version 2 on, 1 + 26 + 9 + 6 + 6 before), which parseEntry relies on.
        if (catalogVersion >= 2) {
            entryData.writeField("", 3, "Reserved");
            entryData.writeField(this.date, 8, "Virtual File Date");
            entryData.writeField(this.time, 10, "Virtual File Time");
        } else {
            entryData.writeField("", 9, "Reserved");
            entryData.writeField(this.date, 6, "Virtual File Date");
            entryData.writeField(this.time, 6, "Virtual File Time");
        }

        entryData.writeField(this.userData, 8, "User Data");

        entryData.writeField(this.destination, 25, "Destination");
        entryData.writeField(this.originator, 25, "Originator");

        // Only version 3 records carry header blocks; the stored headers are cleared in every
        // branch that writes none.
        if (catalogVersion == 3) {
            // alreadySorted writes the stored headers and internal headers unchanged, with no
            // processing.
            if (alreadySorted) {
                // Use the headers already held by this entry
                h1 = this.headers;
                h2 = this.internalHeaders;


                // Write the length as two bytes, high byte first.
                entryData.writeByte((h1.length >> 8) & 0xFF);
                entryData.writeByte((h1.length) & 0xFF);
                entryData.write(h1);

                entryData.writeByte((h2.length >> 8) & 0xFF);
                entryData.writeByte((h2.length) & 0xFF);
                entryData.write(h2);

            } else if (filter != null) {
                h1 = this.headers;

                HeaderProcessor processor = new HeaderProcessor(null, obj);
                processor.setValidate(false);

                processor.setOption("IncludeHeaders=false");
                processor.setOption("IncludeInternalHeaders=false");

                processor.setFilter(filter);

                processor.setInput(toBytes(catalogVersion));
                processor.setAppend(false);


                processor.process();

                h2 = processor.getOutput();

                // Write the length as two bytes, high byte first.
                entryData.writeByte((h1.length >> 8) & 0xFF);
                entryData.writeByte((h1.length) & 0xFF);
                entryData.write(h1);

                entryData.writeByte((h2.length >> 8) & 0xFF);
                entryData.writeByte((h2.length) & 0xFF);
                entryData.write(h2);

                // The rebuilt internal headers are kept so that a later write with alreadySorted
                // sends the same bytes.
                this.internalHeaders = h2;

            } else {
                // set the heading length to 0 - no headers exist
                entryData.write(new byte[4]);
                this.headers = new byte[0];
                this.internalHeaders = new byte[0];
            }
        } else {
            this.headers = new byte[0];
            this.internalHeaders = new byte[0];
        }


    }


    public void writeReasonEntry(ByteBuilder entryData, int catalogVersion, FilterOptions filter,
                                 Object obj, boolean alreadySorted) {
        byte[] h1, h2;

        // An empty creator falls back to the originator before writing, and a null reason text
        // becomes "" so that its length can be taken.
        if (this.creator.length() == 0) this.creator = originator;
        if (this.reasonText == null) this.reasonText = "";

        // The written length counts bytes, not characters, and parseReasonEntry reads the text
        // back by that count.
        byte[] reasonTextBytes = ByteUtil.getBytes(reasonText);

        entryData.writeText("N");
        entryData.writeField(this.name, 26, "Virtual File Name");

        if (catalogVersion >= 2) {
            entryData.writeField("", 6, "Reserved");
            entryData.writeField(this.date, 8, "Virtual File Date");
            entryData.writeField(this.time, 10, "Virtual File Time");
        } else {
            entryData.writeField("", 9, "Reserved");
            entryData.writeField(this.date, 6, "Virtual File Date");
            entryData.writeField(this.time, 6, "Virtual File Time");
        }

        entryData.writeField(this.destination, 25, "Destination");
        entryData.writeField(this.originator, 25, "Originator");

        entryData.writeField(this.creator, 25, "Creator");

        // Code and length are written as fixed-width numbers of 2 and 3 digits, which
        // parseReasonEntry parses as decimal text.
        entryData.writeNumber(this.reasonCode, 2, "Reason code");
        entryData.writeNumber(reasonTextBytes.length, 3, "Reason text length");
        entryData.write(reasonTextBytes);

        // The header blocks follow the same three cases as writeEntry; because reasonCode is
        // usually nonzero here, the toBytes image given to the processor also includes the creator
        // unless includeCreator is false.
        if (catalogVersion == 3) {
            if (alreadySorted) {
                // Use the headers already held by this entry
                h1 = this.headers;
                h2 = this.internalHeaders;


                // Write the length as two bytes, high byte first.
                entryData.writeByte((h1.length >> 8) & 0xFF);
                entryData.writeByte((h1.length) & 0xFF);
                entryData.write(h1);

                entryData.writeByte((h2.length >> 8) & 0xFF);
                entryData.writeByte((h2.length) & 0xFF);
                entryData.write(h2);

            } else if (filter != null) {
                h1 = this.headers;

                HeaderProcessor processor = new HeaderProcessor(null, obj);
                processor.setValidate(false);

                processor.setOption("IncludeHeaders=false");
                processor.setOption("IncludeInternalHeaders=false");

                processor.setFilter(filter);

                processor.setInput(toBytes(catalogVersion));
                processor.setAppend(false);


                processor.process();

                h2 = processor.getOutput();

                // Write the length as two bytes, high byte first.
                entryData.writeByte((h1.length >> 8) & 0xFF);
                entryData.writeByte((h1.length) & 0xFF);
                entryData.write(h1);

                entryData.writeByte((h2.length >> 8) & 0xFF);
                entryData.writeByte((h2.length) & 0xFF);
                entryData.write(h2);

                this.internalHeaders = h2;

            } else {
                // set the heading length to 0 - no headers exist
                entryData.write(new byte[4]);
                this.headers = new byte[0];
                this.internalHeaders = new byte[0];
            }
        } else {
            this.headers = new byte[0];
            this.internalHeaders = new byte[0];
        }
    }


}
