package androidx.databinding;

/**
 * The app-wide mapper that the data-binding compiler generates per app and DataBindingUtil
 * creates: it joins this module's mapper, which in turn names the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cylatec.DataBinderMapperImpl());
  }
}
