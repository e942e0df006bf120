/* Stand-in for LitePal's FluentQuery (not served): a where clause with ? values, run on Android's SQLite. */
package org.litepal;

import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataHandler;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return DataHandler.find(modelClass, where, args);
    }
}
