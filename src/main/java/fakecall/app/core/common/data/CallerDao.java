/*
 * Data access for stored callers: read them all, look one up by id, or add and replace through a
 * single save.
 */
package fakecall.app.core.common.data;

import fakecall.app.core.common.CallerDetail;

import java.util.List;

public interface CallerDao {
    List<CallerDetail> getAll();

    CallerDetail findById(int id);

    /** Adds a caller with id 0 under a new id; a caller with an id replaces that row. */
    void save(CallerDetail caller);
}
