package androidx.databinding;

/** Written by the data-binding compiler: the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renbera.general.DataBinderMapperImpl());
  }
}
