/*
 * Fixed-size byte chunk that travels through RawStreamDecoder's free and ready queues; bytes holds
 * capacity bytes, and getLength tells DecodeConsumer how many are valid.
 */
package com.huawei.iptv.vihome.reversemirror;

class DecodeBuffer {
    final RawStreamDecoder owner;
    byte bytes[];
    int capacity;
    int length;

    DecodeBuffer(RawStreamDecoder owner, int capacity) {
        this.owner = owner;
        this.capacity = capacity;
        this.bytes = new byte[capacity];
    }

    byte[] getBytes() {
        return this.bytes;
    }

    int getLength(){
        return this.length;
    }
}
