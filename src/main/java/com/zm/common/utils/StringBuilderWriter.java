package com.zm.common.utils;

import java.io.Serializable;
import java.io.Writer;

/**
 * {@link Writer} implementation that outputs to a {@link StringBuilder}.
 *
 * <p>
 * <strong>NOTE:</strong> This implementation, as an alternative to
 * {@link java.io.StringWriter}, offers the benefits of not being thread-safe and hence avoid the overhead of unused
 * synchronization.
 *
 */
public final class StringBuilderWriter extends Writer implements Serializable {
    /** The builder. */
    private final StringBuilder builder;

    /**
     * Constructs a new {@link StringBuilder} instance with default capacity.
     */
    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    /**
     * Gets the underlying StringBuilder.
     *
     * @return The underlying StringBuilder
     */
    public StringBuilder getBuilder() {
        // The builder is live. Text appended through it shows up in toString() and later writes,
        // and a builder passed to the constructor is shared rather than copied.
        return builder;
    }

    /**
     * Gets the contents of the {@link StringBuilder} being used as a String.
     *
     * @return the contents of the {@link StringBuilder}.
     */
    @Override
    public String toString() {
        // close() and flush() do nothing, so the content stays readable and writable after close.
        return builder.toString();
    }

    /**
     * This is a no-op.
     *
     * @see java.io.Writer#close()
     */
    @Override
    public void close() {
        // no-op
    }

    /**
     * This is a no-op.
     *
     * @see java.io.Writer#flush()
     */
    @Override
    public void flush() {
        // no-op
    }

    /**
     * Write a String to the underlying StringBuilder.
     *
     * @param value The value to write.
     */
    @Override
    public void write(String value) {
        // A null String is ignored here, whereas append(null) adds "null".
        if (value != null) {
            builder.append(value);
        }
    }

    /**
     * Write a portion of a character array to the underlying StringBuilder.
     *
     * @param value The value to write
     * @param offset The index of the first character
     * @param length The number of characters to write
     */
    @Override
    public void write(char[] value, int offset, int length) {
        if (value != null) {
            // An offset or length outside value's bounds throws IndexOutOfBoundsException from
            // StringBuilder.
            builder.append(value, offset, length);
        }
    }

    /**
     * Appends the specified character sequence to this writer.
     *
     * <p>
     * An invocation of this method of the form {@code out.append(csq)} behaves in exactly the same way as the invocation
     * </p>
     *
     * <pre>
     * out.write(csq.toString())
     * </pre>
     *
     * <p>
     * Depending on the specification of {@code toString} for the character sequence {@code csq}, the entire sequence may
     * not be appended. For instance, invoking the {@code toString} method of a character buffer will return a subsequence
     * whose content depends upon the buffer's position and limit.
     * </p>
     *
     * @param value The character sequence to append. The characters will be appended in order to the builder.
     *            The sequence will use the {@link String} returned from its {@code toString} method. If
     *            {@code csq} is {@code null} then the four characters {@code "null"} are appended.
     * @return This writer
     */
    @Override
    public Writer append(CharSequence value) {
        // There is no synchronization, so threads sharing one instance must lock externally.
        builder.append(value);
        return this;
    }

    /**
     * Appends a subsequence of the specified character sequence to this writer.
     *
     * <p>
     * An invocation of this method of the form {@code out.append(csq, start, end)} when {@code csq} is not {@code null},
     * behaves in exactly the same way as the invocation
     * </p>
     *
     * <pre>
     * out.write(csq.subSequence(start, end).toString())
     * </pre>
     *
     * @param value The character sequence from which a subsequence will be appended. The characters will be appended in
     *            order to the builder. The sequence will use the {@link String} returned from its {@code toString}
     *            method. If {@code csq} is {@code null} then it will be handled as if it were the four characters
     *            {@code "null"}.
     * @param start The index of the first character in the subsequence.
     * @param end The index of the first character after the subsequence.
     * @return This writer
     */
    @Override
    public Writer append(CharSequence value, int start, int end) {
        // With a null value, start and end index into "null". For example, (null, 0, 2) appends
        // "nu".
        builder.append(value, start, end);
        return this;
    }

    /**
     * Appends the specified character to this writer.
     *
     * <p>
     * An invocation of this method of the form {@code out.append(c)} behaves in exactly the same way as the invocation
     * </p>
     *
     * <pre>
     * out.write(c)
     * </pre>
     *
     * @param value The 16-bit character to append
     * @return This writer
     */
    @Override
    public Writer append(char value) {
        builder.append(value);
        return this;
    }

    /**
     * Constructs a new {@link StringBuilder} instance with the specified capacity.
     *
     * @param capacity The initial capacity of the underlying {@link StringBuilder}
     */
    public StringBuilderWriter(int capacity) {
        // A negative capacity throws NegativeArraySizeException.
        this.builder = new StringBuilder(capacity);
    }

    /**
     * Constructs a new instance with the specified {@link StringBuilder}.
     *
     * <p>
     * If {@code builder} is null, a new instance with default capacity will be created.
     * </p>
     *
     * @param builder The String builder. May be null.
     */
    public StringBuilderWriter(final StringBuilder builder) {
        this.builder = builder != null ? builder : new StringBuilder();
    }
}
