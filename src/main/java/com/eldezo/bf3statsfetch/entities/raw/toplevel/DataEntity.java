package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import java.io.Serializable;

/**
 * DataEntity is a top level class for data objects used for interchange.
 */
public interface DataEntity extends Serializable {
}
