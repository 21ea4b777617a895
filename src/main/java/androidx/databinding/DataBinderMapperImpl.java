/*
 * Feeds the app package's generated mapper into the merged lookup that turns layout ids into
 * binding classes.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's own mapper, merged with the mappers it lists in
 * collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalsalor.niushi.DataBinderMapperImpl());
  }
}
