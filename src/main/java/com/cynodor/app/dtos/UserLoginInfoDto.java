package com.cynodor.app.dtos;

/**
 * Body of POST /v2/auth/register (IRestService.autenticarNuevoUsuario). Nothing in the app builds
 * one or reads a field of it, so it carries no fields and is sent as {}.
 */
public class UserLoginInfoDto {
}
