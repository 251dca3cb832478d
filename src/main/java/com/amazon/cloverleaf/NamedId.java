package com.amazon.cloverleaf;

import java.util.zip.CRC32;

/**
 * A class representing a string identifier.
 * This class uses a CRC hash to implement a fast equivalency operator which can be used
 * as an application specific alternative to the standard string comparison method.
 */
public class NamedId {

    private final int m_crcHash;
    private final String m_name;

    /**
     * Constructor.
     * Constructs a new NamedId object using an identifier string.
     * @param name The identifier string.
     */
    public NamedId(final String name) {
        CRC32 crc = new CRC32();
        // Uses the platform default charset, so the hash depends on the runtime's encoding; a null
        // name throws here.
        crc.update(name.getBytes());
        // The CRC is an unsigned 32-bit value held in a long. The cast keeps the low 32 bits, so
        // the stored hash may be negative.
        m_crcHash = (int)crc.getValue();
        m_name = name;
    }

    /**
     * Equivalency test.
     * Implements an equivalency test comparing the hashes of this NamedId to another NamedId
     * object.
     * @param other The other NamedId object to test against,
     * @return True if both hashes are equal, false otherwise.
     */
    public final boolean matches(final NamedId other) {
        // Compares hashes only. Two different names with the same CRC match, and a null other
        // throws.
        return m_crcHash == other.m_crcHash;
    }

    /**
     * Gets the identifier string.
     * This is the string that was used to construct the contained hash.
     * @return The identifier string.
     */
    public final String getName() {
        return m_name;
    }
}
