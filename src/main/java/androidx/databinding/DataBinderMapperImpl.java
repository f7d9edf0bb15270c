package androidx.databinding;

/**
 * Stands in for the mapper the data-binding compiler generates: DataBindingUtil creates it and it
 * hands layouts to the app's com.tornevio.rabbit.print.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tornevio.rabbit.print.DataBinderMapperImpl());
    }
}
