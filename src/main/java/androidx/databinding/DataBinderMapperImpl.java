package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: the mapper that DataBindingUtil
 * loads, merging this module's mapper (and, through it, the library adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cz.tortero.wmsclient.DataBinderMapperImpl());
    }
}
