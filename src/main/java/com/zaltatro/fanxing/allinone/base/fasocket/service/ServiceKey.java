/*
 * Identifies a socket service by name and numeric type. Equal names and types give equal keys and
 * hashes, which FaSocketClient relies on to key its connection map. The name must be non-null.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

public class ServiceKey {
    private final String name;
    private final int type;

    public ServiceKey(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceKey)) {
            return false;
        }
        ServiceKey other = (ServiceKey) o;
        return type == other.type && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + type;
    }

    @Override
    public String toString() {
        return name + "#" + type;
    }
}
