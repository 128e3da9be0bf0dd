/*
 * Reply carrying a pos number and a Task beyond the shared fields.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import com.eldezo.bf3statsfetch.entities.raw.Task;

public class PlayerUpdate extends GenericResponse {
    public long pos;

    public Task task;
}
