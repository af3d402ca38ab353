/*
 * Wraps another InputStream and forwards single-byte read, mark, reset, skip, available, close and
 * markSupported to it unchanged. Subclasses extend it to add work to close while keeping the
 * wrapped stream's behavior.
 */
package com.mirovik.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Array reads are not overridden, so InputStream's default implementation serves them by calling
 * read() once per byte.
 */
public class DelegatingInputStream extends InputStream {
    private InputStream delegate;

    public DelegatingInputStream(InputStream delegate) {
        this.delegate = delegate;
    }

    @Override
    public int read() throws IOException {
        return delegate.read();
    }

    @Override
    public void mark(int readLimit) {
        delegate.mark(readLimit);
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return delegate.skip(byteCount);
    }
}
