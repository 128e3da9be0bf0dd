/*
 * Base for every API reply, holding the raw status, error code and time; the final accessors turn
 * the status string into a ResultStatus and the error string into a ResultError.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import com.eldezo.bf3statsfetch.entities.ResultError;
import com.eldezo.bf3statsfetch.entities.ResultStatus;

import java.util.Date;

public abstract class GenericResponse implements DataEntity {
    public String status;

    public String error;

    public Date time;

    public final ResultStatus getStatus() {
        return ResultStatus.fromCode(status);
    }

    public final boolean isErrorResponse() {
        return getStatus() == ResultStatus.ERROR;
    }

    public final ResultError getError() {
        // Error codes are read only from error responses; any other status throws
        // IllegalStateException.
        if (!isErrorResponse()) {
            throw new IllegalStateException("Result was not an error: " + getStatus());
        }
        return ResultError.fromCode(error);
    }
}
