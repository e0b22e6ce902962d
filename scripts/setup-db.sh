#!/usr/bin/env bash
# Installs MariaDB when it is missing, starts it, creates the docgen database and user,
# and loads src/main/resources/schema.sql. Run as root.
set -euo pipefail
export PATH="$PATH:/usr/sbin:/sbin"
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start
fi
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS docgen CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'docgen'@'localhost' IDENTIFIED BY 'docgen';
GRANT ALL PRIVILEGES ON docgen.* TO 'docgen'@'localhost';
SQL
mariadb docgen < src/main/resources/schema.sql
